package com.w.applimit.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PreferencesHelper;
import com.w.applimit.MainLooper;

/** Splash ads: after consent the ad SDKs fill nothing and the splash closes by itself, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void freshPreferences() {
        // The helper would keep the previous test's preferences.
        PreferencesHelper.instance = null;
    }

    @Test
    public void splashClosesWhenNoAdFills() throws Exception {
        // Consent has to be stored before the splash is built, or it stops at the privacy prompt
        // instead of asking for ads.
        PreferencesHelper.getInstance().putBoolean("health_init_privacy", true);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // With no ad filled, only the splash's own close ends this wait.
        MainLooper.idleUntil(splash::isFinishing);
        // An ad network was picked and asked (the splash is started with "froce" unset: ads shown).
        assertNotEquals(-1, splash.adType);
        assertTrue(splash.isFinishing());
    }
}
