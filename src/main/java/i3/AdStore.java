/*
 * Forwards the value and key unchanged to app.config.AdStore.put.
 */
package i3;

public final class AdStore {
    public static void put(Object value, String key) {
        app.config.AdStore.put(value, key);
    }
}
