package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory values of the monitoring code, kept while the process lives.
 */
public final class CacheStore {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
