package x509.store.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a cache map and a helper for readers
 */
public class ReaderContext
{
    public Map cache;
    public g.a.d.b_2 helper;

    public ReaderContext(g.a.d.b_2 helper)
    {
        // 32 is only an initial capacity; the map grows past it.
        this.cache = new HashMap(32);
        this.helper = helper;
    }

}
