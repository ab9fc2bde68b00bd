/*
 * Zero-argument action that opens WebActivity on AppListHolder.PRIVACY_URL, using the splash
 * activity as the launching context.
 */
package app.ui.listeners;

import app.usage2.AppListHolder;
import com.w.applimit.ui.SplashActivity2;
import com.w.applimit.ui.WebActivity;

public final class OpenPrivacyPolicyAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SplashActivity2 activity;

    public OpenPrivacyPolicyAction(SplashActivity2 splashActivity2) {
        super(0);
        this.activity = splashActivity2;
    }

    @Override
    public final Object invoke() {
        WebActivity.WebLauncher.start(activity, AppListHolder.PRIVACY_URL);
        return kotlin.Unit.INSTANCE;
    }
}
