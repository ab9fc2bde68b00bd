/*
 * Forwards value and key, in that order, to app.config.AdStore.save.
 */
package store;

public final class AdStore {
    public static void save(Object value, String key) {
        app.config.AdStore.save(value, key);
    }
}
