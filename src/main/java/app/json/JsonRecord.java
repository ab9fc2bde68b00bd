/*
 * Plain mutable holder pairing a key and an enabled flag with a JSONObject.
 */
package app.json;

import org.json.JSONObject;

public final class JsonRecord {
    public boolean enabled;
    public String key;
    public JSONObject json;
}
