/*
 * Starts the Pangle ad SDK with a fixed app id and the app's name from resources, then reports the
 * outcome to one of two callback objects.
 */
package ttads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK once; later calls go straight to the success callback.
 */
public final class TtAdManager {
    public static final TtAdManager INSTANCE = new TtAdManager();
    public static final String APP_ID = "5000000";

    public void init(Context context, TtInitCallback onSuccess, TtInitFailCallback onFail) {
        // With the SDK already started, no config is built and onSuccess runs at once on the
        // calling thread.
        if (TTAdSdk.isInitSuccess()) {
            onSuccess.success();
            return;
        }
        TTAdConfig config = new TTAdConfig.Builder().appId(APP_ID).appName(context.getString(com.w.applimit.R.string.app_name)).build();
        // The anonymous callback only relays: success goes to onSuccess, a failure code and
        // message to onFail, which logs them and runs its fallback.
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                onSuccess.success();
            }

            @Override
            public void fail(int code, String msg) {
                onFail.fail(code, msg);
            }
        });
    }
}
