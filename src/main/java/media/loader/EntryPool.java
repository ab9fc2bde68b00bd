/*
 * Glide LRU cache capped at 500 entries, which hands each evicted key back to the SizeKey pool for
 * reuse.
 */
package media.loader;

public final class EntryPool extends com.bumptech.glide.util.LruCache {

    public EntryPool() {
        super(500);
    }

    @Override
    public final void onItemEvicted(Object e, Object msg) {
        KeyCache.SizeKey sizeKey = (KeyCache.SizeKey) e;
        KeyCache.SizeKey.pool.offer(sizeKey);
    }
}
