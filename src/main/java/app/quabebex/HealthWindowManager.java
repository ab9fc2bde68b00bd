/*
 * Show and hide requests are sent to the main thread as OverlayConsumer subscriptions: kind 1
 * carries the message and kind 0 the hide. setupView inflates the reminder layout once and wires
 * its close button through ClickDispatcher kind 20. The screen receiver and its filter are created
 * lazily, on first use.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.w.applimit.R;

import app.listener.ClickDispatcher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The health reminder window: a full-screen picture with the reminder text, closed by its button.
 */
public final class HealthWindowManager extends OverlayWindow {

    public long lastHideTime;
    public final Lazy<BroadcastReceiver> screenReceiver = LazyKt.lazy(() -> new HealthScreenReceiver(this));
    public final Lazy<IntentFilter> screenFilter = LazyKt.lazy(OverlayWindow::screenActions);

    public HealthWindowManager(Context context) {
        super(context);
    }

    public final void show(String message) {
        // A null message becomes empty text, since RxJava's Observable.just rejects null.
        Observable.just(message == null ? "" : message).observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayConsumer(this, 1));
    }

    public final void hide() {
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayConsumer(this, 0));
    }

    /** Builds the view once and the full-screen window parameters anew. */
    public final void setupView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.window_health, null);
            rootView.findViewById(R.id.tvCloseView).setOnClickListener(new ClickDispatcher(20, this));
        }
        // Fresh parameters are built on each call, so changes made to the previous ones do not
        // carry over while the view is reused.
        layoutParams = fullScreenParams();
    }
}
