/*
 * Runs the first chart widget: a total-time text over a chart bitmap. The host's onUpdate or the
 * explicit APPWIDGET_UPDATE_CLICK broadcast from ChartUpdater leads to refreshChart. refreshChart
 * sets the shared enabled flag, registers SystemEventReceiver and runs a ChartUpdateTask on the io
 * scheduler, handing its emissions to a MultiActionListener on the main thread. renderChart builds
 * the RemoteViews from a ChartWidgetItem using the theme colour and alpha preferences and attaches
 * the tap actions.
 */
package com.w.applimit.ui.launcher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.widget.RemoteViews;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.main.WeekDetailLauncherFragment.LauncherDetailData;

import app.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listener.MultiActionListener;

import app.receiver.ChartUpdateTask;
import app.receiver.MarkChartRenderer;
import app.receiver.SystemEventReceiver;

import app.usage.UseTimeManager;

import app.usage2.UsageUtilKt;

import app.util.PreferencesHelper;

public class MarkChartProvider extends AppWidgetProvider {
    /**
     * Kept so each refresh can dispose the previous, possibly unfinished, load.
     */
    public io.reactivex.disposables.Disposable subscription;
    /**
     * Holds the views from the last renderChart; the method stores them but does not push them to
     * the host itself.
     */
    public RemoteViews views;
    /**
     * Static so that ChartUpdater, which has no provider instance, can see whether the widget is
     * active.
     */
    public static boolean enabled = false;
    public static final ChartUpdater updater = new ChartUpdater();
    public static long lastUpdateTime = 0;
    /**
     * Grows by three on each render, one per PendingIntent, for example from 0 to 3 after the
     * first render.
     */
    public int requestCode = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        UsageUtilKt.debugLog(this, "onUpdate");
        // Every id in appWidgetIds is covered by one refresh, since the ids are not used.
        refreshChart(context);
    }

    /**
     * Starts a background reload after cancelling any earlier one. The instance field keeps only
     * the newest subscription.
     */
    public final void refreshChart(Context context){
        enabled = true;
        SystemEventReceiver.registrar.register(context);
        // Drop the previous load before starting a new one
        if (subscription != null) {
            subscription.dispose();
        }
        UseTimeManager timeManager = new UseTimeManager(context.getApplicationContext());
        // The final 1 is passed through to the task as given; the second chart provider passes 0.
        ChartUpdateTask chartUpdateTask = new ChartUpdateTask(this, timeManager, context, 1);
        // Loading runs on the io scheduler and results are delivered on the Android main thread.
        io.reactivex.Observable s = io.reactivex.Observable.create(chartUpdateTask)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        MultiActionListener chartUpdateActionListener = new MultiActionListener(9,this, context);
        io.reactivex.disposables.Disposable subscription = s.subscribe(chartUpdateActionListener);
        // Stores the new handle so that the next call disposes this load.
        this.subscription = subscription;
    }


    /**
     * Fills a fresh RemoteViews from one item in fixed stages: the text, the colours and bitmap,
     * then the three tap targets. The inner try blocks let the later stages run even when styling
     * fails.
     */
    public final void renderChart(Context context, ChartWidgetItem chartWidgetItem){
        try {
            RemoteViews views = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.widget_chart);
            this.views = views;
            // Unstyled text is prepared first as the fallback when DialogUtils.toSpannable throws.
            SpannableString time = new SpannableString(chartWidgetItem.allTimeWidget);
            try {
                time = DialogUtils.toSpannable(chartWidgetItem.allTimeWidget);
            }catch (Exception e){
                e.printStackTrace();
            }
            views.setTextViewText(R.id.tv_time, time);

            try {
                int theme = PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0);

                // Values 1, 2 and 3 select launcher_blue, launcher_yellow and launcher_green;
                // anything else, including the default 0, selects white, and a missing context
                // gives 0.
                int color = context != null ? context.getResources().getColor(theme != 1 ? theme  != 2 ? theme != 3 ? android.R.color.white : R.color.launcher_green : R.color.launcher_yellow : R.color.launcher_blue) : 0;
                int alpha = PreferencesHelper.getInstance().getInt("launcher_theme_alpha_setting", 255);
                // The text gets the alpha applied, the chart is drawn with the opaque color
                int textColor = color;
                // Only a non-opaque setting changes anything: alpha 64 with launcher_blue dims
                // iv_lock to 64 and sets the text to launcher_blue's red, green and blue at alpha
                // 64.
                if (alpha != 255){
                    views.setInt(R.id.iv_lock, "setAlpha", alpha);
                    textColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));

                }
                views.setTextColor(R.id.tv_time, textColor);
                MarkChartRenderer renderer = new MarkChartRenderer();
                // The bitmap is drawn from the opaque colour, with the alpha passed on separately.
                Bitmap bitmap = renderer.renderChart(context, color, alpha, chartWidgetItem);
                views.setImageViewBitmap(R.id.bitmapView, bitmap);

                int selectSrc = R.drawable.oval_all;
                // Badge drawable per theme, using the same numbering as the colour above.
                switch (theme){
                    case 1: selectSrc = R.drawable.oval_blue; break;
                    case 2: selectSrc = R.drawable.oval_yellow; break;
                    case 3: selectSrc = R.drawable.oval_green; break;
                    default: selectSrc = R.drawable.oval_all; break;
                }
                views.setImageViewResource(R.id.iv_lock, selectSrc);

            }catch (Exception k){
                k.printStackTrace();
            }

            Intent appIntent1 = new Intent(context, MainActivity.class);

            // Both tap targets open MainActivity; separate request codes make them two distinct
            // PendingIntents.
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, requestCode++, appIntent1,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_time, pendingIntent1);

            Intent appIntent2 = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, requestCode++, appIntent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.bitmapView, pendingIntent2);

            // The badge tap broadcasts the same explicit update action as ChartUpdater, so a tap
            // reloads the chart through onReceive.
            Intent switchIntent = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
            switchIntent.setComponent(new ComponentName("com.w.applimit", MarkChartProvider.class.getCanonicalName()));
            switchIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(context, requestCode++, switchIntent, 268435456);
            views.setOnClickPendingIntent(R.id.iv_lock, pendingSwitchIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        UsageUtilKt.debugLog(this, "onEnabled");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = null;
        if (intent != null){
            action = intent.getAction();
        }

        UsageUtilKt.debugLog(this, "usage ----- " + action + " " + App.appStats.describe() + " " + this + " ");

        // The base class ignores this custom action, so it is handled only in this branch.
        if (Objects.equals(action, "android.appwidget.action.APPWIDGET_UPDATE_CLICK")) {
            refreshChart(context);
        } else if (Objects.equals(action, Intent.ACTION_BOOT_COMPLETED)){
            UsageUtilKt.debugLog(this, "usage ----- BOOT_COMPLETED");
        }
    }




    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // Called when the host removes the last instance; afterwards ChartUpdater broadcasts only
        // when forced.
        enabled = false;
    }


    /**
     * Requests a reload from elsewhere by broadcasting the custom update action to this provider.
     * The broadcast is sent only when the widget is enabled or forceUpdate is set, and only when a
     * context is given.
     */
    public static final class ChartUpdater{
        public final void update(Context context, boolean forceUpdate) {
            if (MarkChartProvider.enabled || forceUpdate) {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
                intent.setComponent(new ComponentName("com.w.applimit", MarkChartProvider.class.getCanonicalName()));
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                if (context != null)
                    context.sendBroadcast(intent);
            }
        }
    }



    /**
     * Input to renderChart: the total-time text and the per-app rows for the chart.
     */
    public static final class ChartWidgetItem{
    public final String allTimeWidget;
    public final List<LauncherDetailData> appDataList;

    public ChartWidgetItem(String allTimeWidget, ArrayList<LauncherDetailData> appDataList){
        this.allTimeWidget = allTimeWidget;
        this.appDataList = appDataList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartWidgetItem)) {
            return false;
        }

        ChartWidgetItem item = (ChartWidgetItem)obj;
        if (!Objects.equals(allTimeWidget, item.allTimeWidget)) {
            return false;
        }
        if (!Objects.equals(appDataList, item.appDataList)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * text hash + list hash, so equal items hash alike.
        int result = allTimeWidget.hashCode();
        result = (31 * result) + (appDataList.hashCode());
        return result;
    }

    public String toString() {
        return "AppChartWidgetItem(allTimeWidget=" + allTimeWidget + ", appDataList=" + appDataList + ")";
    }
}
}
