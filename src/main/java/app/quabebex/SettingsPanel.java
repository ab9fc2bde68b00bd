/*
 * Health rest overlay: createView inflates the rest layout with full-screen params, and show and
 * close post OverlayTaskHandler jobs to the main thread. startCountdown sets a wake-up alarm that
 * starts HealthNotificationService when the rest ends. It also runs a SecondTicker on the main
 * looper that hands each second to CountdownEventWriter.
 */
package app.quabebex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.w.applimit.R;
import com.w.applimit.ui.service.HealthNotificationService;

import app.listener.ViewClickListener;
import app.util.PreferencesHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The health rest window: it covers the screen for the rest time with a countdown, and can be
 * skipped a few times a day behind the password.
 */
public final class SettingsPanel extends OverlayWindow {

    public String skipDate;
    public int skipCount;
    public long remainingTime;
    /**
     * The current SecondTicker; startCountdown disposes it before starting another, so two counts
     * never run at once.
     */
    public Disposable countdownJob;
    public final Lazy<AlarmManager> alarmManager;
    public final Lazy<PendingIntent> pendingIntent;
    public final Lazy<BroadcastReceiver> receiver = LazyKt.lazy(() -> new ScreenChangeReceiver2(this));
    public final Lazy<IntentFilter> intentFilter = LazyKt.lazy(OverlayWindow::screenActions);

    public SettingsPanel(Context context) {
        super(context);
        this.alarmManager = LazyKt.lazy(() -> (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // when the rest is over the health service starts timing again
        this.pendingIntent = LazyKt.lazy(() -> PendingIntent.getService(context, 0, new Intent(context, HealthNotificationService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Both values are read once here; without a stored count the skip count starts at 0.
        this.skipCount = PreferencesHelper.getInstance().getInt("skip_health_skip_times", 0);
        this.skipDate = PreferencesHelper.getInstance().getString("skip_health_skip_date");
    }

    public final void show() {
        // Going through the main-thread scheduler lets any thread call this; the window work runs
        // on a later main-loop turn, not inside this call.
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayTaskHandler(this, 1));
    }

    public final void close() {
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayTaskHandler(this, 0));
    }

    public final void createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.window_health_rest, null);
        rootView.findViewById(R.id.skip_health).setOnClickListener(new ViewClickListener(8, this));
        refreshLayout();
    }

    public final void refreshLayout() {
        layoutParams = fullScreenParams();
    }

    /** Counts the rest down from seconds on the window; its end closes the window (OverlayTaskHandler.run). */
    public final void startCountdown(int seconds) {
        if (countdownJob != null) {
            countdownJob.dispose();
        }
        try {
            // seconds * 1000L is computed as a long, so large counts don't overflow int; if
            // setting the alarm throws, it is only logged and the countdown still starts.
            alarmManager.getValue().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OverlayTaskHandler onEnd = new OverlayTaskHandler(this, 1);
        // Counts 1..seconds, the first a second from now: seconds = 3 ticks 1, 2 and 3 at 1, 2 and
        // 3 s, and onEnd runs straight after tick 3, in step with the alarm.
        countdownJob = new SecondTicker(new Handler(Looper.getMainLooper()), 1L, seconds, 1000L, new CountdownEventWriter(this, seconds), onEnd);
    }
}
