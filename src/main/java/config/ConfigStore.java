package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The monitoring settings, kept in their own preferences file.
 */
public final class ConfigStore {
    /**
     * The constructor does not set this. It stays null until assigned elsewhere.
     */
    public static ConfigStore instance;
    public final SharedPreferences preferences;

    public ConfigStore(Context context) {
        // A private file of its own, "apm_config", apart from the app's other preferences.
        this.preferences = context.getSharedPreferences("apm_config", Context.MODE_PRIVATE);
    }
}
