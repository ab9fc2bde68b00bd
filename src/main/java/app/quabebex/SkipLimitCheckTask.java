/*
 * Records that the user skipped the limit for one package. It walks
 * LimitationService.limitationMap and, in each limited app, updates the first time range whose
 * packageName matches. With a positive maximum, the app's state counts skips per day and resets on
 * a new day, and a limit refresh for the package is scheduled on the io scheduler and observed on
 * the main thread. At the end a ProgressCallback gets the state of the last matching app, or 0 if
 * none matched.
 */
package app.quabebex;

import com.w.applimit.ui.service.LimitationService;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.util.PreferencesHelper;

public final class SkipLimitCheckTask extends Lambda implements Function0 {
    public final String packageName;
    public final long timestamp;
    public final HomeTipsDialog owner;

    public SkipLimitCheckTask(String packageName, long timestamp, HomeTipsDialog owner) {
        super(0);
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // A stored maximum of zero or less leaves skips unlimited; the else branch then parks the
        // counter at 100 instead of counting.
        int maxSkips = prefs.getInt("limitation_max_skip_times", 3);
        // Built with the dialog owner and the maximum, and invoked once after the loop.
        ProgressCallback progressCb = new ProgressCallback(this.owner, maxSkips);

        String pkg = this.packageName;
        Intrinsics.checkNotNullParameter(pkg, "app");
        Iterable limitations = LimitationService.limitationMap;
        Intrinsics.checkNotNullExpressionValue(limitations, "limitationMap");
        Iterator looper = limitations.iterator();
        int resultCount = 0;

        while (looper.hasNext()) {
            LimitationService.LimitedApp limitedApp = (LimitationService.LimitedApp) looper.next();
            for (LimitationService.TimeRange range : limitedApp.timeRanges) {
                // One limited app can hold several ranges for the same package; only the first
                // matching range advances its counter in a single call.
                if (Intrinsics.areEqual(pkg, range.packageName)) {
                    // The skip timestamp is stored on every match, whatever the maximum is.
                    limitedApp.interval = this.timestamp;
                    if (maxSkips > 0) {
                        // 100 marks the state in which skips were unlimited
                        if (limitedApp.state == 100) {
                            // Leaving unlimited mode restarts counting from 0.
                            limitedApp.state = 0;
                        }
                        // lastTime holds the time of the last counted skip, so the first skip on a
                        // new day starts again from 0.
                        if (!LimitationService.Companion
                                .isSameDay(limitedApp.lastTime, System.currentTimeMillis())) {
                            limitedApp.state = 0;
                        }
                        int count = limitedApp.state;
                        // Example with maximum 3: states 0, 1 and 2 each set lastTime and rise to
                        // 1, 2 and 3; at 3 the state rises to 4 without setting lastTime; from 4
                        // up it stays unchanged.
                        if (count <= maxSkips) {
                            if (count < maxSkips) {
                                limitedApp.lastTime = System.currentTimeMillis();
                            }
                            limitedApp.state++;
                        }
                        // A refresh is scheduled for every matching app in this call, even when
                        // the state did not change.
                        Observable obs = Observable.fromCallable(() -> {
                                    LimitationService.refreshLimit(pkg);
                                    return pkg;
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        obs.subscribe();
                    } else {
                        limitedApp.lastTime = System.currentTimeMillis();
                        limitedApp.state = 100;
                    }
                    resultCount = limitedApp.state;
                    break;
                }
            }
        }

        // Runs on the calling thread right after the loop, while the scheduled refreshes may still
        // be pending.
        progressCb.invoke(resultCount);
        return Unit.INSTANCE;
    }
}
