package app.tls.core.errors;

/**
 * Unchecked exception for a report that could not be sent.
 */
public class ReportException extends RuntimeException
{
    public ReportException(Throwable cause)
    {
        super(cause);
    }
}
