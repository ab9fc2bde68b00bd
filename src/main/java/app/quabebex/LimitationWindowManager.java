/*
 * Keeps one bubble per process through a lazy instance built on the App context. updateTime and
 * hide only store state and post ManagerRunnable to the main-thread handler, where refresh adds
 * the view on first use and writes the formatted time. Adding the view also registers the
 * screen-off receiver and posts WindowPositionRunnable kind 0; letting go after a drag posts kind
 * 1. Message 10010 animates layoutParams.x toward a target through AnimatorUpdateHandler.
 * hideOverlay removes the view and unregisters the receiver, so the next refresh builds everything
 * again.
 */
package app.quabebex;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.w.applimit.App;
import com.w.applimit.R;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The floating bubble that shows the remaining (or used) time of the app in front. It is dragged
 * freely and snaps to the nearer screen edge when let go.
 */
public final class LimitationWindowManager {

    /**
     * Created on the first getValue with App.instance, so App.instance must be set before the
     * first access.
     */
    public static final Lazy<LimitationWindowManager> instanceLazy = LazyKt.lazy(() -> new LimitationWindowManager(App.instance));
    public static final Companion Companion = new Companion();

    public final Context context;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View view;
    public int screenWidth;
    /**
     * Milliseconds shown on the bubble; negative values show as 00:00.
     */
    public long time;
    public String packageName;
    /**
     * Registered for screen-off only when the view is added, and unregistered in hideOverlay.
     */
    public final BroadcastReceiver receiver = new ScreenChangeReceiver(this);
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 10010: slide the bubble to the x given as obj
            if (msg.what == 10010 && layoutParams != null && view != null) {
                // msg.obj must be the target x as an Integer. The animation runs from the current
                // x to that target over 200 ms.
                ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, (Integer) msg.obj);
                animator.setDuration(200L);
                animator.addUpdateListener(new AnimatorUpdateHandler(0, LimitationWindowManager.this));
                animator.start();
            }
        }
    };

    public LimitationWindowManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Both getters return the same lazily created instance.
     */
    public static final class Companion {
        public LimitationWindowManager getInstance() {
            return instanceLazy.getValue();
        }

        public LimitationWindowManager get() {
            return instanceLazy.getValue();
        }
    }

    public final void updateTime(long time, String packageName) {
        this.time = time;
        this.packageName = packageName;
        // State is written on the caller's thread and read later, when the runnable runs on the
        // main thread.
        handler.post(new ManagerRunnable(this, 1));
    }

    public final void hide() {
        handler.post(new ManagerRunnable(this, 0));
    }

    public final void reset() {
        this.packageName = null;
        hide();
    }

    /** Adds the bubble when it is not there yet, then shows the current time on it. */
    public static void refresh(LimitationWindowManager manager) {
        // Locks the same monitor as the synchronized hideOverlay, so adding and removing the view
        // do not interleave.
        synchronized (manager) {
            try {
                if (manager.view == null) {
                    // createView sets both view and layoutParams, which addView needs next.
                    manager.createView();
                    manager.windowManager.addView(manager.view, manager.layoutParams);
                    manager.context.registerReceiver(manager.receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                    // Posted rather than run directly, so the positioning happens after addView
                    // has returned.
                    manager.handler.post(new WindowPositionRunnable(manager, 0));
                }
                ((TextView) manager.view.findViewById(R.id.tv_time)).setText(formatTime(manager.time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Keeps the bubble on its edge after the screen size changed. */
    public static void refreshPosition(LimitationWindowManager manager) {
        try {
            if (manager.view == null) {
                return;
            }
            Point point = new Point();
            manager.windowManager.getDefaultDisplay().getSize(point);
            manager.screenWidth = point.x;
            // Only a bubble on the right (x above 0) moves to the new width; one at x 0 stays on
            // the left. For example, x 1080 becomes 2340 after the screen turns 2340 wide.
            if (manager.layoutParams.x > 0) {
                manager.layoutParams.x = manager.screenWidth;
            }
            manager.windowManager.updateViewLayout(manager.view, manager.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void hideOverlay() {
        try {
            View view = this.view;
            // Clearing the field first lets the next refresh build and add a new view and register
            // again.
            this.view = null;
            if (view != null && view.getParent() != null) {
                windowManager.removeView(view);
            }
            // Unregistering a receiver that is not registered throws, so repeated calls only print
            // a stack trace.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createView() {
        view = LayoutInflater.from(context).inflate(R.layout.window_limitation_time, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY from API 26, where TYPE_PHONE overlays are not allowed; older
        // versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and input stay with the app below. No-limits lets the bubble sit
        // at or past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-left gravity makes x and y plain offsets from the left and top edges.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        // Starts at x equal to the screen width, at the right edge, and a third of the way down.
        // On a 1080x2340 screen that gives x 1080 and y 780.
        params.x = screenWidth;
        params.y = point.y / 3;
        layoutParams = params;
        // Last raw touch position, index 0 for x and 1 for y, kept across events by the lambda.
        final float[] last = new float[2];
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    // Consuming the down is what makes the following move and up events arrive.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves by the change since the last event; a move from raw x 500 to 520 adds
                    // 20 to x.
                    layoutParams.x += (int) (event.getRawX() - last[0]);
                    layoutParams.y += (int) (event.getRawY() - last[1]);
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    try {
                        windowManager.updateViewLayout(view, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Snapping to an edge is left to WindowPositionRunnable kind 1 on the handler.
                    handler.post(new WindowPositionRunnable(this, 1));
                    return true;
                default:
                    return false;
            }
        });
    }

    /** -1 (the limit is used up) shows 00:00; otherwise mm:ss, with hours when there are any. */
    private static String formatTime(long ms) {
        // Clamped at 0, so -1 gives 00:00; integer division drops the partial second.
        long seconds = Math.max(ms, 0L) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // For example, 3,725,000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown
            // as 1:02:05.
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        // Without hours, 125,000 ms shows as 02:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
