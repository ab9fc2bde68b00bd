package app.quabebex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import usage.FloatAnimator;

/**
 * The common part of the full-screen windows over other apps (HealthWindowManager, HomeTipsDialog,
 * SettingsPanel): the context, the view and its parameters, the window manager and the animator.
 */
public abstract class OverlayWindow {

    public final Context context;
    public View rootView;
    public boolean isShowing;
    public WindowManager.LayoutParams layoutParams;
    private final Lazy<WindowManager> windowManager;
    /**
     * Created on first use; each window has its own animator.
     */
    private final Lazy<FloatAnimator> animator = LazyKt.lazy(FloatAnimator::new);

    protected OverlayWindow(Context context) {
        this.context = context;
        // Fetched on first use, from the context given to the constructor.
        this.windowManager = LazyKt.lazy(() -> (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public final WindowManager getWindowManager() {
        return windowManager.getValue();
    }

    public final FloatAnimator getAnimator() {
        return animator.getValue();
    }

    /** The parameters of a window over the whole screen and other apps (the health, rest and limit windows). */
    public static WindowManager.LayoutParams fullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from API 26; older systems take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Without NOT_FOCUSABLE the window takes keys and touches itself, so the app below cannot
        // be used while it is shown.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // MATCH_PARENT on both sides, with LAYOUT_IN_SCREEN, covers the whole screen, status bar
        // area included.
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
}
