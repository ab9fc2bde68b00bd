/*
 * Runs the stored splash-ad task whether the ad SDK starts or fails to start, so the ad is
 * requested either way.
 */
package app.ads;

import com.qq.e.comm.managers.GDTAdSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SdkStartListener implements GDTAdSdk.OnStartListener {
    public final Function0<Unit> callback;

    public SdkStartListener(SplashAdTask splashAdTask) {
        callback = splashAdTask;
    }

    @Override
    public final void onStartFailed(Exception e) {
        callback.invoke();
    }

    @Override
    public final void onStartSuccess() {
        callback.invoke();
    }
}
