/*
 * A broadcast receiver that refreshes launcher widgets on system events. Registrar registers one
 * instance on the application context for USER_PRESENT, guarded by a static flag so that repeat
 * calls only log. A CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" schedules the shared
 * homeKeyTask on the MarketUtils handler instead of refreshing at once. Every other action
 * refreshes the widget updaters directly.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.w.applimit.ui.launcher.MarkChart2Provider;
import com.w.applimit.ui.launcher.MarkChartProvider;
import com.w.applimit.ui.launcher.MarkPoetryProvider;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.launcher.MarkSimpleProvider;

import kotlin.jvm.internal.Intrinsics;
import app.icons.MarketUtils;
import app.usage2.UsageUtilKt;

public final class SystemEventReceiver extends BroadcastReceiver {
    public static boolean initialized;

    public static final Registrar registrar = new Registrar();
    /** The registrar under the name the widget providers call it by. */
    public static final Registrar Companion = registrar;

    public static final RefreshTask homeKeyTask = new RefreshTask(0);


    @Override
    public final void onReceive(Context context, Intent intent) {

        final String action;
        // A null intent leaves action null, which falls through to the refresh branch below.
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        UsageUtilKt.debugLog(this, String.valueOf(action));

        // Matching this literal implies that action, and so intent, is non-null here.
        if (Intrinsics.areEqual(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra("reason");
            UsageUtilKt.debugLog(this, "BootReceiver " + stringExtra);
            if (TextUtils.equals(stringExtra, "homekey")) {
                // refresh the widgets shortly after the home key was pressed
                Handler handler = MarketUtils.getHandler();
                RefreshTask task = homeKeyTask;
                // Removing the pending task before posting means repeated home presses collapse
                // into one refresh 1500 ms after the last press.
                handler.removeCallbacks(task);
                MarketUtils.getHandler().postDelayed(task, 1500);
            }
        } else {
            // A null context skips these four updaters, but the poetry updater below is still
            // called with it.
            if (context != null) {
                MarkProvider.updater.update(context, false);
                MarkSimpleProvider.updater.update(context, false);

                MarkChartProvider.updater.update(context, false);
                MarkChart2Provider.updater.update(context, false);
            }
            MarkPoetryProvider.updater.update(context, false);
        }
    }

    public static final class Registrar {
        public final synchronized void register(Context context) {
            if (!SystemEventReceiver.initialized) {
                UsageUtilKt.debugLog(this, "开始初始化 " + Thread.currentThread());
                // The flag is set before the context checks. So a first call with a null context
                // marks registration done without registering, and later calls only log.
                SystemEventReceiver.initialized = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.USER_PRESENT");

                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        applicationContext.registerReceiver(new SystemEventReceiver(), filter);
                    }
                }
            } else {
                UsageUtilKt.debugLog(this, "已经初始化  " + Thread.currentThread());

            }
        }
    }
}
