/*
 * Records health_init_privacy as true, then initializes the App instance and resumes the splash
 * activity's launch. The order means the stored flag is already set when init and continueLaunch
 * run.
 */
package app.ui.listeners;

import app.util.PreferencesHelper;
import com.w.applimit.App;
import com.w.applimit.ui.SplashActivity2;

public final class SplashPrivacyAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SplashActivity2 activity;

    public SplashPrivacyAction(SplashActivity2 splashActivity2) {
        super(0);
        this.activity = splashActivity2;
    }

    @Override
    public final Object invoke() {
        PreferencesHelper.getInstance().putBoolean2("health_init_privacy", true);
        App.AppStats.getApp().init();
        this.activity.continueLaunch();
        return kotlin.Unit.INSTANCE;
    }
}
