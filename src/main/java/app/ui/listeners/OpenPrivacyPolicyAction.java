package app.ui.listeners;

import app.usage2.AppListHolder;
import com.w.applimit.ui.SplashActivity2;
import com.w.applimit.ui.WebActivity;

/**
 * Opens the privacy policy page in the web screen when the action is invoked from the splash
 * activity.
 */
public final class OpenPrivacyPolicyAction extends k5.d_2 implements j5.a_2 {
    public final SplashActivity2 activity;

    public OpenPrivacyPolicyAction(SplashActivity2 splashActivity2) {
        this.activity = splashActivity2;
    }

    @Override
    public final Object invoke() {
        WebActivity.WebLauncher.start(activity, AppListHolder.PRIVACY_URL);
        return d5.e_2.a;
    }
}
