package app.quabebex;

import android.content.Context;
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
    private final Lazy<FloatAnimator> animator = LazyKt.lazy(FloatAnimator::new);

    protected OverlayWindow(Context context) {
        this.context = context;
        this.windowManager = LazyKt.lazy(() -> (WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public final WindowManager getWindowManager() {
        return windowManager.getValue();
    }

    public final FloatAnimator getAnimator() {
        return animator.getValue();
    }
}
