package x509.store.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a cache map and a helper for readers
 */
public class ReaderContext
{
    public Map cache;
    public org.bouncycastle.jcajce.util.JcaJceHelper helper;

    public ReaderContext(org.bouncycastle.jcajce.util.JcaJceHelper helper)
    {
        // 32 is only an initial capacity; the map grows past it.
        this.cache = new HashMap(32);
        this.helper = helper;
    }

}
