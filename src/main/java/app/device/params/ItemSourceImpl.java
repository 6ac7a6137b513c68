package app.device.params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.tls.core.info.SoftwareInfo;

/**
 * The software items a caller hands in, in the order given.
 */
public class ItemSourceImpl implements ItemSource
{
    /**
     * One software item: whether it is enabled, and its info.
     */
    public static class Item
    {
        private final boolean enabled;
        private final SoftwareInfo info;

        public Item(boolean enabled, SoftwareInfo info)
        {
            this.enabled = enabled;
            this.info = info;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public SoftwareInfo getInfo()
        {
            return info;
        }
    }

    public final List<Item> items;

    public ItemSourceImpl(List<Item> items)
    {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }
}
