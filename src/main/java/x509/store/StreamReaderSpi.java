package x509.store;

import java.io.InputStream;
import java.util.Collection;

import x509.store.support.StoreException;

/**
 * Reader for streams of objects
 */
public abstract class StreamReaderSpi
{
    /**
     * Supplies the stream. engineRead and engineReadAll both take from what remains of it, so
     * mixing them splits the objects between calls.
     */
    public abstract void engineInit(InputStream in);

    /**
     * Read the next object of interest from the stream.
     *
     * @return the next one available from the stream, if any.
     * @throws StoreException if reading fails.
     */
    public abstract Object engineRead()
        throws StoreException;

    /**
     * Read all of the remaining objects from the stream.
     *
     * @return a Collection containing the remaining objects.
     * @throws StoreException if reading fails.
     */
    public abstract Collection engineReadAll()
        throws StoreException;
}
