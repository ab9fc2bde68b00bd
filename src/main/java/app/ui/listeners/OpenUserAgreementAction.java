package app.ui.listeners;

import app.usage2.AppListHolder;
import com.w.applimit.ui.SplashActivity2;
import com.w.applimit.ui.WebActivity;

/**
 * Opens the user agreement page in the web screen when the action is invoked from the splash
 * activity.
 */
public final class OpenUserAgreementAction extends k5.d_2 implements j5.a_2 {
    public final SplashActivity2 activity;

    public OpenUserAgreementAction(SplashActivity2 splashActivity2) {
        this.activity = splashActivity2;
    }

    @Override
    public final Object invoke() {
        WebActivity.WebLauncher.start(activity, AppListHolder.USER_URL);
        return d5.e_2.a;
    }
}
