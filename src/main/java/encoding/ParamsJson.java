package encoding;

import org.json.JSONObject;

import java.util.Map;

/**
 * Parameters as a JSON object; nested maps and lists become JSON too.
 */
public final class ParamsJson {
    public static JSONObject serialize(Map<String, Object> params) {
        // JSONObject copies the map, and nested maps and collections are wrapped as JSON.
        return new JSONObject(params);
    }
}
