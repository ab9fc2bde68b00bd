package cache;

/**
 * The monitoring code's in-memory store (DbStore.cacheStore); nothing reads or writes values in it.
 */
public final class CacheStore {
}
