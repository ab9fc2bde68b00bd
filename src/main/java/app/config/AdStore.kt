package app.config

import app.util.PreferencesHelper
import com.google.gson.Gson

/**
 * Keeps small objects (ad settings, flags, the last login) in the preferences as JSON.
 */
object AdStore {

    private val gson = Gson()

    @JvmStatic
    fun save(value: Any?, key: String) {
        // A null value is written as a null string rather than as the JSON text "null".
        PreferencesHelper.getInstance().putString(key, if (value == null) null else gson.toJson(value))
    }

    @JvmStatic
    fun put(value: Any?, key: String) = save(value, key)

    /**
     * The stored object of defaultValue's class, or defaultValue when nothing (readable) is stored.
     */
    fun <T : Any> get(defaultValue: T, key: String): T {
        val json = PreferencesHelper.getInstance().getString(key) ?: return defaultValue
        return try {
            // Parsing uses defaultValue's runtime class, so type arguments of generic types are
            // lost; unparsable JSON or a stored JSON null gives the default.
            gson.fromJson(json, defaultValue.javaClass) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }
}
