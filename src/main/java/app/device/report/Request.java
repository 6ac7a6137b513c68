package app.device.report;

/**
 * A report to send: the sender it goes through (a RequestSenderImpl) and the options (JSON text)
 * it posts.
 */
public class Request
{
    public final Object target;
    public final String options;

    public Request(Object target, String options)
    {
        this.target = target;
        this.options = options;
    }
}
