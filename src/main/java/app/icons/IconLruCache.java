package app.icons;

import android.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * LruCache of package name to soft-referenced PaletteItem.
 */
public final class IconLruCache extends LruCache {
    public IconLruCache() {
        super(50);
    }

    // Every entry counts as one, so the cache holds up to 50 items.
    @Override
    public final int sizeOf(Object key, Object value) {
        String packageName = (String) key;
        SoftReference reference = (SoftReference) value;
        return 1;
    }
}
