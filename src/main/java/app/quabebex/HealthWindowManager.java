package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;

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
    public final Lazy<IntentFilter> screenFilter = LazyKt.lazy(HealthWindowManager::screenActions);

    public HealthWindowManager(Context context) {
        super(context);
    }

    public final void show(String message) {
        Observable.just(message == null ? "" : message).observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayConsumer(this, 1));
    }

    public final void hide() {
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new OverlayConsumer(this, 0));
    }

    /** The parameters of a window over the whole screen and other apps (this one, the rest window, the limit window). */
    public static WindowManager.LayoutParams fullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    /** The screen going on, off and unlocked, on which such a window lays itself out again. */
    public static IntentFilter screenActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    /** Builds the view once and the full-screen window parameters anew. */
    public final void setupView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.window_health, null);
            rootView.findViewById(R.id.tvCloseView).setOnClickListener(new ClickDispatcher(20, this));
        }
        layoutParams = fullScreenParams();
    }
}
