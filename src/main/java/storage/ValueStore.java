package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file whose values pass through a Codec on the way in and out.
 */
public final class ValueStore {

    public interface Codec {
        String encodeValue(String key, String value);

        String decodeValue(String key, String value);
    }

    public final SharedPreferences preferences;
    public final Codec codec;

    public ValueStore(Context context, String name, Codec codec) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.codec = codec;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value == null ? null : codec.encodeValue(key, value)).apply();
    }

    public String get(String key) {
        String stored = preferences.getString(key, null);
        return stored == null ? null : codec.decodeValue(key, stored);
    }
}
