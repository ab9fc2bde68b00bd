/*
 * Opens the dialog that sets a time limit for a list of apps. Callers use the Companion singleton,
 * which forwards every argument to LimitDialogHolder. onComplete receives the chosen limit times.
 */
package limits;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.LimitDialogHolder;
import com.w.applimit.ui.CheckAppListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LimitTimeHelper {
    /**
     * The single Companion instance; its private constructor prevents any other.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The dialog that adds a time limit for the selected apps (LimitDialogHolder.showLimitDialog). */
        public void show(Activity activity, List<CheckAppListActivity.AppLimitItem> apps, CheckAppListActivity.AppLimitGroup group,
                         boolean showNeutral, Function1<? super ArrayList<CheckAppListActivity.AppLimitTime>, Unit> onComplete) {
            // All five arguments are passed through unchanged, so the dialog's behaviour is the
            // holder's.
            LimitDialogHolder.LimitDialogs.showLimitDialog(activity, apps, group, showNeutral, onComplete);
        }
    }
}
