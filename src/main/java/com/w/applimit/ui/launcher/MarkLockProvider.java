/*
 * Runs a widget of lock shortcuts, where each labelled button opens BlackHoleActivity with a
 * type_lock extra that depends on the button. refreshLock rebuilds the views through renderLock
 * and pushes them to every placed instance of this provider. It runs on the host's update, on
 * enable, and on the explicit APPWIDGET_UPDATE_CLICK broadcast that LockUpdater sends while the
 * static enabled flag is set or when forced. Preferences set the text colour, its alpha, and
 * whether a second row of buttons is shown.
 */
package com.w.applimit.ui.launcher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.w.applimit.R;
import com.w.applimit.ui.service.BlackHoleActivity;

import java.util.Objects;

import logging.Logger;

import app.util.PreferencesHelper;

public class MarkLockProvider extends AppWidgetProvider {
    public RemoteViews views;
    /**
     * Set by each refresh and cleared by onDisabled; LockUpdater reads it to decide whether to
     * broadcast.
     */
    public static boolean enabled = false;
    public static final LockUpdater updater = new LockUpdater();
    /**
     * Advanced once per PendingIntent: three per render in the default layout and seven with the
     * second row.
     */
    public int pendingRequestCode = 0;


    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(this, "onUpdate");
        refreshLock(context);
    }

    public final void refreshLock(Context context)  {
        // Everything is caught and dropped. renderLock catches its own errors, so views that are
        // only partly built are still pushed.
        try {
            enabled = true;
            renderLock(context);
            // A ComponentName for the class updates every placed instance with the same views at
            // once.
            AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MarkLockProvider.class), views);
        }catch (Exception ignored){}
    }


    /**
     * Builds new views from scratch on each call, so labels and tap targets never carry over from
     * the previous render.
     */
    public final void renderLock(Context context) {
        try {
            views = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.widget_lock);

            try {
                int theme = PreferencesHelper.getInstance().getInt("launcher_theme_setting", 0);

                int color = context != null ? context.getResources().getColor(theme != 1 ? theme != 2 ? theme != 3 ? android.R.color.white : R.color.launcher_green : R.color.launcher_yellow : R.color.launcher_blue) : 0;
                int alpha = PreferencesHelper.getInstance().getInt("launcher_theme_alpha_setting", 255);
                // Unlike the chart widgets, the alpha is folded into the text colour here; alpha
                // 128 on white gives argb(128, 255, 255, 255) for all seven labels.
                if (alpha != 255){
                    color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                }


                views.setTextColor(R.id.txt_type1, color);
                views.setTextColor(R.id.txt_type2, color);
                views.setTextColor(R.id.txt_type3, color);
                views.setTextColor(R.id.txt_type4, color);
                views.setTextColor(R.id.txt_type_all, color);
                views.setTextColor(R.id.txt_type_communication, color);
                views.setTextColor(R.id.txt_type_other, color);
            }catch (Exception k){
                k.printStackTrace();
            }

            // Each label is a number followed by the localized minute suffix; the first two
            // buttons carry type_lock 0 and 1.
            views.setTextViewText(R.id.txt_type1, "10" + (context != null ? context.getString(R.string.time_lock_minute_info) : null));
            views.setTextViewText(R.id.txt_type2, "20" + (context != null ? context.getString(R.string.time_lock_minute_info) : null));
            views.setTextViewText(R.id.txt_type_all, context != null ? context.getText(R.string.time_lock_forever) : null);

            Intent it = new Intent(context, BlackHoleActivity.class);
            it.putExtra("type_lock", 0);
            views.setOnClickPendingIntent(R.id.txt_type1,  PendingIntent.getActivity(context, pendingRequestCode++, it, PendingIntent.FLAG_UPDATE_CURRENT));


            Intent it1 = new Intent(context, BlackHoleActivity.class);
            it1.putExtra("type_lock", 1);
            views.setOnClickPendingIntent(R.id.txt_type2, PendingIntent.getActivity(context, pendingRequestCode++, it1, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent it3 = new Intent(context, BlackHoleActivity.class);
            // This intent has no type_lock extra; in the default layout this button carries the
            // forever label.
            views.setOnClickPendingIntent(R.id.txt_type_all, PendingIntent.getActivity(context, pendingRequestCode++, it3, PendingIntent.FLAG_UPDATE_CURRENT));


            // Any non-zero stored value switches to the extended layout.
            boolean showTypeMore = PreferencesHelper.getInstance().getInt("launcher_theme_lock_type", 0) != 0;
            if (showTypeMore){
                // Second row with the longer lock durations
                views.setViewVisibility(R.id.linear_more_type_lock, View.VISIBLE);
                // In the extended layout txt_type_all is relabelled 30 minutes and the forever
                // label moves to txt_type_other.
                views.setTextViewText(R.id.txt_type_all, "30" + (context != null ? context.getString(R.string.time_lock_minute_info) : null));
                views.setTextViewText(R.id.txt_type4, "40" + (context != null ? context.getString(R.string.time_lock_minute_info) : null));
                views.setTextViewText(R.id.txt_type_communication, "60" + (context != null ? context.getString(R.string.time_lock_minute_info) : null));
                views.setTextViewText(R.id.txt_type_other, context != null ? context.getText(R.string.time_lock_forever) : null);


                Intent it4 = new Intent(context, BlackHoleActivity.class);
                it4.putExtra("type_lock", 2);
                // Replaces the click set on txt_type_all above; it3's PendingIntent was still
                // created and its request code used.
                views.setOnClickPendingIntent(R.id.txt_type_all, PendingIntent.getActivity(context, pendingRequestCode++, it4, PendingIntent.FLAG_UPDATE_CURRENT));

                Intent it5 = new Intent(context, BlackHoleActivity.class);
                it5.putExtra("type_lock", 3);
                views.setOnClickPendingIntent(R.id.txt_type4, PendingIntent.getActivity(context, pendingRequestCode++, it5, PendingIntent.FLAG_UPDATE_CURRENT));

                Intent it6 = new Intent(context, BlackHoleActivity.class);
                it6.putExtra("type_lock", 4);
                views.setOnClickPendingIntent(R.id.txt_type_communication, PendingIntent.getActivity(context, pendingRequestCode++, it6, PendingIntent.FLAG_UPDATE_CURRENT));

                Intent it7 = new Intent(context, BlackHoleActivity.class);
                // The forever button again has no type_lock extra, matching the default layout.
                views.setOnClickPendingIntent(R.id.txt_type_other, PendingIntent.getActivity(context, pendingRequestCode++, it7, PendingIntent.FLAG_UPDATE_CURRENT));

            }else {
                // Hides the second row so only the first-row buttons show.
                views.setViewVisibility(R.id.linear_more_type_lock, View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        Logger.log(this, "onEnabled");
        // Unlike the chart providers, enabling draws the widget at once instead of waiting for an
        // update.
        refreshLock(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = null;
        if (intent != null){
            action = intent.getAction();
        }
        // Boot completion is only logged; only the custom update action triggers a redraw.
        if (Objects.equals(action, Intent.ACTION_BOOT_COMPLETED)){
            Logger.log(this, "usage ----- BOOT_COMPLETED");
        } else if (Objects.equals(action, "android.appwidget.action.APPWIDGET_UPDATE_CLICK")) {
            refreshLock(context);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // While this is false, LockUpdater sends nothing unless forced.
        enabled = false;

    }



    /**
     * Lets other code ask for a redraw by broadcasting the custom update action to this provider.
     * The flag lets the broadcast reach the app even when it is stopped, and nothing is sent when
     * the context is null.
     */
    public static final class LockUpdater{
        public final void update(Context context, boolean forceUpdate) {
            if (MarkLockProvider.enabled || forceUpdate) {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
                intent.setComponent(new ComponentName("com.w.applimit", MarkLockProvider.class.getCanonicalName()));
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                if (context != null)
                    context.sendBroadcast(intent);
            }
        }
    }


}
