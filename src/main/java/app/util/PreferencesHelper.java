/*
 * Reads and writes key-value settings in the private SharedPreferences file named data through one
 * shared instance. The static context must be assigned before the first getInstance call, because
 * the instance is built from it once and then kept. Every write uses apply, which updates memory
 * at once and writes to disk in the background. The numbered methods only forward to the main
 * getters and setters.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public final class PreferencesHelper {

    public static Context context;
    public static PreferencesHelper instance;
    public final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public synchronized static PreferencesHelper getInstance() {
        if (instance == null) {
            // getInstance is synchronized, so two threads on first use cannot each build an
            // instance.
            instance = new PreferencesHelper(context);
        }
        return instance;
    }

    @Nullable
    public final String getString(String key) {
        // A missing key reads as null.
        return preferences.getString(key, null);
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * The value comes before the key here, unlike the other put methods.
     */
    public final void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public final long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    public final long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * The same reads and writes under the second names some callers use.
     */
    public final void putInt2(int value, String key) {
        putInt(value, key);
    }

    public final void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public final void putLong2(String key, long value) {
        putLong(key, value);
    }

    public final long getLong2(String key) {
        return getLong(key);
    }

    public final void putString2(String key, String value) {
        putString(key, value);
    }

    public final String getString2(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public final String getString3(String key) {
        return getString(key);
    }

    // For keys kept with putInt (e.g. screen_dptopx_size): the stored int, as a float.
    public final float getFloat(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }
}
