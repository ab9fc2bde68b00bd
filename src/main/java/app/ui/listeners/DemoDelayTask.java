package app.ui.listeners;

import com.w.applimit.ui.SplashActivity2;

import app.usage2.UsageUtilKt;
import charts.ChartLoadListener;
import intrinsics.NullChecks;
import reactive.Observable;

/**
 * Holds the splash flow back for delayMillis, then emits one empty item and completes.
 */
public final class DemoDelayTask implements ChartLoadListener {
    public final SplashActivity2 activity;
    public final int delayMillis;

    public DemoDelayTask(SplashActivity2 splashActivity2, int delayMillis) {
        this.activity = splashActivity2;
        this.delayMillis = delayMillis;
    }

    @Override // charts.ChartLoadListener
    public final void execute(Observable.Emitter emitter) throws InterruptedException {
        int defaultValue = SplashActivity2.DEFAULT_VALUE;
        SplashActivity2 splashActivity2 = this.activity;
        NullChecks.checkNotNullParameter(splashActivity2, "this$0");
        UsageUtilKt.debugLog(splashActivity2, "AD_DEMO deplayed ing");
        // Blocks the calling thread, so this must run on a background scheduler and not the main
        // thread.
        Thread.sleep(this.delayMillis);
        emitter.onNext("");
        emitter.onComplete();
    }
}
