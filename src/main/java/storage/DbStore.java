package storage;

import android.database.sqlite.SQLiteDatabase;

import cache.CacheStore;

/**
 * The open monitoring database and the cache; both stay null until AppInitTask ran.
 */
public final class DbStore {
    private static DbStore instance;
    public SQLiteDatabase database;
    public CacheStore cacheStore;

    /**
     * Synchronized, so racing first calls still share one instance; its fields stay null until
     * set.
     */
    public static synchronized DbStore getInstance() {
        if (instance == null) {
            instance = new DbStore();
        }
        return instance;
    }
}
