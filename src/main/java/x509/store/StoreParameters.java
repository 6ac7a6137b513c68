package x509.store;

/**
 * Marker for the parameters a store is set up with, such as CollectionStoreParameters.
 */
public interface StoreParameters
{
}
