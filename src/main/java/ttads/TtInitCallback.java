package ttads;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import kotlin.jvm.functions.Function2;

/**
 * After the SDK has started: builds the splash slot for the full screen and hands it, with a loader, to the
 * load action.
 */
public final class TtInitCallback {
    public static final String SPLASH_CODE_ID = "887000000";

    public final Activity activity;
    public final Function2 loadAction;

    public TtInitCallback(Activity activity, Function2 loadAction) {
        this.activity = activity;
        this.loadAction = loadAction;
    }

    public void success() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The accepted image size is the full display in pixels, for example 1080×2400 on such a
        // screen.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(SPLASH_CODE_ID).setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels).build();
        // loadAction gets (adNative, adSlot) in that order; the raw Function2 type does not check
        // it.
        loadAction.invoke(adNative, adSlot);
    }
}
