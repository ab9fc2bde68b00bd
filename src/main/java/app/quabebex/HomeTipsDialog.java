package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.w.applimit.R;

import app.listener.ClickDispatcher;
import app.listener.ViewClickListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The full-screen window shown over an app whose limit is used up: the message, skip and unlock
 * buttons and the way back to the home screen.
 */
public final class HomeTipsDialog extends OverlayWindow {

    public String packageName = "";
    /** rootView and isShowing under the names the overlay consumer reads; kept equal to them. */
    public View dialogView;
    public boolean contentReady;
    public final Lazy<BroadcastReceiver> receiverHolder = LazyKt.lazy(() -> new LimitScreenReceiver(this));
    public final Lazy<IntentFilter> filterHolder = LazyKt.lazy(OverlayWindow::screenActions);

    public HomeTipsDialog(Context context) {
        super(context);
    }

    /** Shows the limit of packageName; a non-empty message replaces the remaining-time text. */
    public final void show(String packageName, String message, long durationMs) {
        // Stored before posting, so the return-home button, which is set up only once, reads the
        // current package.
        this.packageName = packageName;
        Observable.just(packageName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OverlayLimitConsumer(this, packageName, message == null ? "" : message, durationMs));
    }

    /** Builds the view once and the full-screen window parameters anew. */
    public final void setupView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.window_limit_tips, null);
            dialogView = rootView;
            // The listener reads the packageName field at click time, so a reused view acts on the
            // latest package.
            rootView.findViewById(R.id.tv_return_home).setOnClickListener(v -> new HealthToggleConsumer(this, 1, true).accept(packageName));
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(new ClickDispatcher(21, this));
            rootView.findViewById(2131296884).setOnClickListener(new ViewClickListener(9, this));
        }
        layoutParams = fullScreenParams();
    }

    /** Removes the window; toHome first sends the user to the launcher, away from the limited app. */
    public final void close(boolean toHome) {
        // Home is asked for first, so the limited app is left before the cover is removed.
        if (toHome) {
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Taken on the window itself, so other code synchronized on it does not interleave with
        // the clean-up.
        synchronized (this) {
            try {
                // A running animation is cancelled first so it does not go on acting on a view
                // that is being removed.
                if (getAnimator().isRunning()) {
                    getAnimator().cancel();
                }
                isShowing = false;
                contentReady = false;
                // getParent is null when the view was never added, and removeView would throw for
                // such a view.
                if (rootView != null && rootView.getParent() != null) {
                    getWindowManager().removeView(rootView);
                }
                // Dropping the view makes setupView inflate a fresh one on the next show.
                rootView = null;
                dialogView = null;
                // unregisterReceiver throws when the receiver was never registered; being the last
                // step, nothing else is skipped when it does.
                context.unregisterReceiver(receiverHolder.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void onReturnHome() {
        // Removes the window without sending the user home.
        close(false);
    }
}
