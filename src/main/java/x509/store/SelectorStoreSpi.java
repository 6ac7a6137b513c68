package x509.store;

import java.util.Collection;

/**
 * Service provider interface for a store searched with selectors.
 */
public abstract class SelectorStoreSpi
{
    /**
     * Supplies the parameters, such as CollectionStoreParameters, that implementations search.
     */
    public abstract void engineInit(StoreParameters params);

    public abstract Collection engineGetMatches(org.bouncycastle.util.Selector sel);
}
