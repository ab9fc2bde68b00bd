/*
 * Observable source for the splash screen. On subscribe it logs a debug line, blocks the
 * subscribing thread for delayMillis, then emits one empty string and completes. Subscribers
 * therefore get a single signal once the wait is over.
 */
package app.ui.listeners;

import com.w.applimit.ui.SplashActivity2;

import app.usage2.UsageUtilKt;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DemoDelayTask implements ObservableOnSubscribe {
    public final SplashActivity2 activity;
    public final int delayMillis;

    public DemoDelayTask(SplashActivity2 splashActivity2, int delayMillis) {
        this.activity = splashActivity2;
        this.delayMillis = delayMillis;
    }

    @Override // charts.ChartLoadListener
    public final void subscribe(ObservableEmitter emitter) throws InterruptedException {
        SplashActivity2 splashActivity2 = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity2, "this$0");
        UsageUtilKt.debugLog(splashActivity2, "AD_DEMO deplayed ing");
        // This blocks whichever thread subscribed. If that thread is interrupted, the exception
        // leaves subscribe before the empty value or the completion is emitted.
        Thread.sleep(this.delayMillis);
        emitter.onNext("");
        emitter.onComplete();
    }
}
