package x509.store.support;

/**
 * Exception thrown from within a store object.
 */
public class StoreException
    extends Exception
{
    public Throwable cause;

    public StoreException(String msg, Throwable cause)
    {
        super(msg);
        // super(msg) does not record the cause, so getCause reads this field.
        this.cause = cause;
    }

    public Throwable getCause()
    {
        return cause;
    }
}
