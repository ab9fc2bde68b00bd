package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passed to SdkStartListener as its callback, so it runs once the ad SDK start has finished,
 * whether or not it succeeded.
 */
public final class SplashAdTask extends Lambda implements Function0 {
    public final Activity activity;

    public final SplashADListener listener;

    public final ViewGroup container;

    public SplashAdTask(Activity activity2, FrameLayout frameLayout, SplashADListener splashADListener) {
        super(0);
        activity = activity2;
        listener = splashADListener;
        container = frameLayout;
    }

    @Override
    public final Object invoke() {
        Context applicationContext = activity.getApplicationContext();
        // Splash ad placement id from the string resources
        String string = applicationContext.getString(2131821294);
        SplashAD splashAD = new SplashAD(activity, string, listener);
        // The ad is fetched and then shown in the container once loaded. Ad events go to the
        // listener given to the constructor.
        splashAD.fetchAndShowIn(container);
        // Function0 needs a return value, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }
}
