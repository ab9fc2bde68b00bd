package encoding;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects request parameters.
 */
public final class ParamsBuilder {
    public final Map<String, Object> params = new HashMap<>();

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
