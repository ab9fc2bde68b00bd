package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.SplashAdTask;

import com.qq.e.ads.splash.SplashADListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The splash step (load and show the GDT splash ad into the container), run once the ad SDK start has finished.
 */
public final class AdLoadCallback extends Lambda implements Function0 {
    public final SplashAdTask task;

    public AdLoadCallback(Activity activity, FrameLayout container, SplashADListener listener) {
        super(0);
        // The task is built here, not in invoke, so GdtStartCallback can reach this same instance
        // through the public field.
        task = new SplashAdTask(activity, container, listener);
    }

    @Override
    public final Object invoke() {
        return task.invoke();
    }
}
