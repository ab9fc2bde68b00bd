/*
 * RxJava Consumer whose type code picks one of two jobs. Type 0 switches the health reminder on or
 * off for HealthActivity: it writes the health_enable preference, starts or stops
 * HealthNotificationService and updates the status text. Any other type works on a HomeTipsDialog.
 * It passes the received string to a ChartUpdateDispatcher on the main thread. When enable is set,
 * it also launches TrHomeActivity and the home screen, and MainActivity if return_home_open_app is
 * set. It finishes by calling onReturnHome.
 */
package app.quabebex;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;


import app.util.PreferencesHelper;

import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.TrHomeActivity;
import com.w.applimit.ui.service.HealthActivity;
import com.w.applimit.ui.service.HealthNotificationService;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.chart.ui.ChartUpdateDispatcher;

public final class HealthToggleConsumer implements Consumer {

    public final boolean enable;
    public final Object target;
    public final int type;

    public HealthToggleConsumer(Object target, int type, boolean enable) {
        this.type = type;
        this.enable = enable;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = type;
        boolean isChecked = this.enable;
        Object target = this.target;
        switch (i) {
            case 0:
                HealthActivity activity = (HealthActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Turns the reminder off only when the preference is already true and isChecked is
                // set. Example: with the preference true and isChecked false, the code takes the
                // enable branch again and restarts the service.
                if (!PreferencesHelper.getInstance().getBoolean("health_enable") || !isChecked) {
                    // Overlay permission only exists from API 23, so below that level the check is
                    // skipped and the reminder turns on directly.
                    if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity.getApplicationContext())) {
                        // The preference is written before the service starts, so the service can
                        // already read the reminder as enabled.
                        PreferencesHelper.getInstance().putBoolean2("health_enable", true);
                        HealthNotificationService.ServiceLauncher.startHealthService(activity, false, false);
                        // The status text and its selected state change together; selected false
                        // marks the running state, and the disable branch sets it to true.
                        Object mutaseColor = activity.findCachedViewById(R.id.tvStartTimeMessage);
                        ((TextView) mutaseColor).setText(activity.getString(2131820762));
                        Object mutaseColor2 = activity.findCachedViewById(R.id.tvStartTimeMessage);
                        ((TextView) mutaseColor2).setSelected(false);
                        return;
                    }
                    // Without overlay permission, the preference and the service stay as they were
                    // and only the permission request runs.
                    activity.requestOverlayPermission();
                    return;
                }
                PreferencesHelper.getInstance().putBoolean2("health_enable", false);
                // HealthNotificationService keeps its running instance in a static field; null
                // means it is not running, so there is nothing to stop.
                Service service = HealthNotificationService.instance;
                if (service != null) {
                    service.stopSelf();
                }
                Object mutaseColor3 = activity.findCachedViewById(R.id.tvStartTimeMessage);
                ((TextView) mutaseColor3).setText(activity.getString(2131820748));
                Object mutaseColor4 = activity.findCachedViewById(R.id.tvStartTimeMessage);
                ((TextView) mutaseColor4).setSelected(true);
                return;
            default:
                HomeTipsDialog owner = (HomeTipsDialog) target;
                // In this branch the emitted value must be a String; any other type would fail the
                // cast before the try block.
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                try {
                    // just emits the string once. subscribeOn moves the subscription to the io
                    // scheduler, and observeOn delivers the value to the dispatcher on the main
                    // thread.
                    Observable observableToRun = Observable.just(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // Code 20 and the dialog tell the dispatcher what to do with the string.
                    ChartUpdateDispatcher consumer = new ChartUpdateDispatcher(20, owner);
                    observableToRun.subscribe(consumer);
                    if (isChecked) {
                        try {
                            Context context = App.AppStats.getInstance();
                            Intent intent = new Intent(context, TrHomeActivity.class);
                            intent.setFlags(268435456);
                            context.startActivity(intent);
                            Context context_2 = App.AppStats.getInstance();
                            try {
                                // The home intent has its own try, so a failure here is printed
                                // and the return_home_open_app step still runs.
                                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                                homeIntent.addCategory(Intent.CATEGORY_HOME);
                                homeIntent.setFlags(335544320);
                                context_2.startActivity(homeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // MainActivity opens only when this preference is true, with the
                            // noSplash extra set to true.
                            if (PreferencesHelper.getInstance().getBoolean("return_home_open_app")) {
                                Context context_3 = owner.context;
                                Intrinsics.checkNotNullParameter(context_3, "context");
                                Intent mainIntent = new Intent(context_3, MainActivity.class);
                                mainIntent.putExtra("noSplash", true);
                                mainIntent.addFlags(268435456);
                                context_3.startActivity(mainIntent);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            CrashReport.postCatchedException(new Throwable("wwwwException = " + e2));
                        }
                    }
                    // Runs whether or not enable is set, after any launches were requested.
                    owner.onReturnHome();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
