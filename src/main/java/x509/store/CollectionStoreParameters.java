package x509.store;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionStoreParameters
    implements StoreParameters
{
    public Collection collection;

    /**
     * Base constructor.
     *
     * @param collection the collection containing the objects for the store.
     */
    public CollectionStoreParameters(
        Collection collection)
    {
        // Null is rejected here, so getCollection and toString never see a null collection.
        if (collection == null)
        {
            throw new NullPointerException("collection cannot be null");
        }

        this.collection = collection;
    }

    /**
     * Return the collection containing the objects matched by this object.
     *
     * @return the collection containing the objects a store object is based on.
     */
    public Collection getCollection()
    {
        // Each call returns a new ArrayList. Changing it leaves the stored collection untouched.
        return new ArrayList(collection);
    }

    /**
     * Return a clone of these parameters.
     *
     * @return a clone of these parameters.
     */
    public Object clone()
    {
        // The clone shares the same collection object; it does not copy the elements.
        return new CollectionStoreParameters(collection);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("X509CollectionStoreParameters: [\n")
            .append("  collection: ").append(collection).append("\n")
            .append("]");
        return sb.toString();
    }
}
