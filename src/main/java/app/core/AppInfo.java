/*
 * Contract for the host app's identity data (install id, channel, SDK version, A/B flags and
 * parameter maps), which AppInitializer hands to SessionManager.
 */
package app.core;

import java.util.List;
import java.util.Map;

public interface AppInfo {
    List<String> getAbFlags();
    String getIid();
    String getChannel();
    String getSdkVersion();
    Map<String, Object> getExtraParams();
    Map<String, Object> getCustomParams();
    Map<String, Integer> getIntParams();
}
