package base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.AppGlobals;
import app.core.AppInfo;

/**
 * The parameters of the current session, taken from the AppInfo given at init.
 */
public final class SessionManager {
    public final Context context;
    public final AppInfo appInfo;

    public SessionManager(Context context, AppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    /**
     * A new map each call: the int, extra and custom parameters, then the fixed ones.
     */
    public Map<String, Object> getSessionParams() {
        // Later puts overwrite earlier ones. Custom parameters win over extra and int ones, and
        // the fixed keys win over all three; e.g. a custom "channel" is replaced by getChannel().
        Map<String, Object> params = new HashMap<>();
        // A null map is skipped.
        if (appInfo.getIntParams() != null) {
            params.putAll(appInfo.getIntParams());
        }
        if (appInfo.getExtraParams() != null) {
            params.putAll(appInfo.getExtraParams());
        }
        if (appInfo.getCustomParams() != null) {
            params.putAll(appInfo.getCustomParams());
        }
        // HashMap accepts null, so a missing value is stored as null under its key.
        params.put("iid", appInfo.getIid());
        params.put("channel", appInfo.getChannel());
        params.put("sdk_version", appInfo.getSdkVersion());
        params.put("ab_flags", appInfo.getAbFlags());
        params.put("package", context.getPackageName());
        // AppGlobals.startTime is read anew on each call.
        params.put("session_start", AppGlobals.startTime);
        return params;
    }
}
