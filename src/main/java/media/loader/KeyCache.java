/*
 * Key type for a size-aware cache. SizeKey combines width, height and a model key. EntryPool
 * returns evicted keys to SizeKey's static pool.
 */
package media.loader;

import java.util.ArrayDeque;

public final class KeyCache<K, V> {
    public final EntryPool entryPool = new EntryPool();

    public static final class SizeKey<K> {
        public static final ArrayDeque pool = new ArrayDeque(0);

        public int width;
        public int height;
        public K key;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SizeKey)) return false;
            SizeKey o = (SizeKey) obj;
            if (this.height != o.height) return false;
            if (this.width != o.width) return false;
            // key must be non-null, because both equals and hashCode dereference it.
            return key.equals(o.key);
        }

        @Override
        public int hashCode() {
            // Folds width, height, then key with multiplier 31. For example, width 2 and height 3
            // give (2*31+3)*31 = 2015, plus the key's hash.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + key.hashCode();
            return result;
        }
    }
}
