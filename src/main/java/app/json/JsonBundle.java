/*
 * Wraps a JSONObject, fresh or supplied, exposing it directly.
 */
package app.json;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;


public final class JsonBundle {
    public final JSONObject json;

    public JsonBundle() {
        this.json = new JSONObject();
    }

    /**
     * Any exception from JSONObject.put is caught and dropped, so callers never see a failure from
     * this method.
     */
    public final void put(@NonNull String key, @Nullable Object value) {
        try {
            this.json.put(key, value);
        } catch (Exception e) {
        }
    }

    public JsonBundle(JSONObject json) {
        this.json = json;
    }

}
