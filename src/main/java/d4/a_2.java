package d4;

import app.util.PreferencesHelper;

/**
 * The short name ChartUpdateDispatcher reads the preferences by: c() is the shared store, d/e/h read int/long/String.
 */
public final class a_2 {
    private static final a_2 shared = new a_2();

    public static a_2 c() {
        return shared;
    }

    public int d(String key, int defaultValue) {
        return PreferencesHelper.getInstance().getInt(key, defaultValue);
    }

    public long e(String key) {
        return PreferencesHelper.getInstance().getLong(key);
    }

    public String h(String key, String defaultValue) {
        return PreferencesHelper.getInstance().getString(key, defaultValue);
    }
}
