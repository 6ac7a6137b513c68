package app.tls.core.info;

/**
 * Information about one piece of software, reported as its value.
 */
public class SoftwareInfo
{
    private final String value;

    public SoftwareInfo(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
