package app.device.params;

/**
 * A hardware id as read from the device; empty when the device gives none.
 */
public class HardwareId
{
    public final String value;

    public HardwareId(String value)
    {
        this.value = value;
    }
}
