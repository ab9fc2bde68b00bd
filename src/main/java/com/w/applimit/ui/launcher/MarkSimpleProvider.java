/*
 * Drives a reduced usage widget that shows only the total time from the shared
 * MarkProvider.AppWidgetItem and hides the app count and launcher count views of its layout. Its
 * flow matches MarkProvider. load sets the static enabled flag, disposes this instance's previous
 * subscription and runs a UiCallback over a UseTimeManager on the io scheduler, handing items on
 * the main thread to a WidgetRefreshAction. updateViews fills views with the formatted time, the
 * theme color and alpha, and tap handlers that open the main activity or re-send the custom
 * refresh broadcast. SimpleUpdater fires that broadcast only while enabled is set or when forced.
 */
package com.w.applimit.ui.launcher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.RemoteViews;

import app.dialog.WidgetRefreshAction;
import app.listener.UiCallback;
import app.receiver.SystemEventReceiver;
import app.usage.UseTimeManager;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;


import app.dialog.DialogUtils;

import java.util.Objects;



public class MarkSimpleProvider extends AppWidgetProvider {
	public RemoteViews views;

	public final void updateViews(Context context) {
		try {
			views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_mark_simple);
			// This reads the same stats object as MarkProvider, so both widgets show the same
			// total time.
			MarkProvider.AppWidgetItem appStats = App.Companion.getStats().widgetItem.get();
			String allTime = appStats.allTimeWidget;
			// Kept as the fallback if toSpannable throws, leaving the time as unstyled text.
			SpannableString allTimeSp = new SpannableString(allTime);
			try {
				allTimeSp = DialogUtils.toSpannable(allTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (views != null) {
				views.setTextViewText(R.id.allTimeTv, allTimeSp);
			}
			if (views != null) {
				// The layout also contains the count views; GONE removes them so they take no
				// space.
				views.setViewVisibility(R.id.appCountTv, View.GONE);
			}
			if (views != null) {
				views.setViewVisibility(R.id.launcherCountTv, View.GONE);
			}
			if (views != null) {
				// INVISIBLE hides this raw-id view but keeps its space.
				views.setViewVisibility(2131296366, View.INVISIBLE);
			}
			try {
				PreferencesHelper sp = PreferencesHelper.getInstance();
				int theme = sp.getInt("launcher_theme_setting", 0);
				// Themes 1, 2 and 3 each select their own color resource; any other value,
				// including the default 0, gives white.
				int color = Objects.requireNonNull(context.getResources()).getColor(theme != 1
					? theme != 2 ? theme != 3 ? android.R.color.white : 2131099709 : 2131099910 : 2131099906);
				int themeAlpha = sp.getInt("launcher_theme_alpha_setting", 255);
				// Any alpha below 255 dims the refresh icon and becomes the text color's alpha,
				// for example 128 on white gives argb(128, 255, 255, 255).
				if (themeAlpha != 255) {
					if (views != null) {
						views.setInt(R.id.webRefresh, "setAlpha", themeAlpha);
					}
					color = Color.argb(themeAlpha, Color.red(color), Color.green(color), Color.blue(color));
				}
				if (views != null) {
					views.setTextColor(R.id.allTimeTv, color);
				}
				// Same theme mapping as the color, choosing the refresh icon's drawable.
				int imgRes = theme != 1 ? theme != 2 ? theme != 3 ? 2131230904 : 2131230902 : 2131230903 : 2131230901;
				if (views != null) {
					views.setImageViewResource(R.id.webRefresh, imgRes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent btnRefresh1 = new Intent(context, MainActivity.class);
			// Each PendingIntent takes the next REQUEST_CODE, so codes never repeat within this
			// instance.
			PendingIntent pb1 = PendingIntent
				.getActivity(context, REQUEST_CODE++, btnRefresh1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (views != null) {
				views.setOnClickPendingIntent(R.id.allTimeTv, pb1);
			}
			// The refresh tap targets this class explicitly, so the shared action string starts
			// only this provider's load.
			Intent intentUpdateClick = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
			intentUpdateClick.setComponent(
				new ComponentName("com.w.applimit", MarkSimpleProvider.class.getCanonicalName()));
			intentUpdateClick.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			PendingIntent pb = PendingIntent
				.getBroadcast(context, REQUEST_CODE++, intentUpdateClick, PendingIntent.FLAG_CANCEL_CURRENT);
			if (views != null) {
				views.setOnClickPendingIntent(R.id.webRefresh, pb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int REQUEST_CODE;

	/**
	 * Static and shared by all instances: load sets it and onDisabled clears it.
	 */
	public static boolean enabled;
	public static long lastUpdateTime;
	public static final SimpleUpdater updater = new SimpleUpdater();

	public static final class SimpleUpdater {

		/**
		 * Does nothing unless enabled is set or force is true, and nothing for a null context.
		 */
		public final void update(Context context, boolean force) {
			if (enabled || force) {
				Intent intentUpdateClick = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
				intentUpdateClick.setComponent(
					new ComponentName("com.w.applimit", MarkSimpleProvider.class.getCanonicalName()));
				intentUpdateClick.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				if (context != null) {
					context.sendBroadcast(intentUpdateClick);
				}
			}
		}


	}

	@Override
	public final void onDisabled(Context context) {
		super.onDisabled(context);
		enabled = false;
	}

	@Override
	public final void onEnabled(Context context) {
		super.onEnabled(context);
		UsageUtilKt.debugLog(this, "onEnabled");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent != null ? intent.getAction() : null;
		UsageUtilKt.debugLog(this, "usage ----- " + action + " " + App.Companion.getStats() + " " + this + " ");
		if (Objects.equals(action, "android.appwidget.action.APPWIDGET_UPDATE_CLICK")) {
			load(context);
		} else if (Objects.equals(action, Intent.ACTION_BOOT_COMPLETED)) {
			UsageUtilKt.debugLog(this, "usage ----- " + "BOOT_COMPLETED");
		}
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		UsageUtilKt.debugLog(this, "onUpdate");
		load(context);
	}

	/**
	 * This instance's running subscription, disposed by the next load on the same object.
	 */
	public io.reactivex.disposables.Disposable subscription;

	public final void load(Context context) {
		enabled = true;
		SystemEventReceiver.Companion.register(context);
		io.reactivex.disposables.Disposable disposable = subscription;
		if (disposable != null) {
			disposable.dispose();
		}
		// The manager gets the application context, which outlives the receiver's context.
		Context applicationContext = context.getApplicationContext();
		UseTimeManager manager = new UseTimeManager(applicationContext);
		// Acts as the subscribe source on an io thread, using the same manager that is handed to
		// the consumer below.
		UiCallback callable = new UiCallback(10, this, manager);
		// compute on the io scheduler, deliver on the main thread
		io.reactivex.Observable observable = io.reactivex.Observable.create(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		// Consumes each emitted item on the main thread and is built with this provider, the
		// shared manager and the context.
		WidgetRefreshAction refreshAction = new WidgetRefreshAction(this, manager, context, 3);
		io.reactivex.disposables.Disposable observer = observable.subscribe(refreshAction);
		subscription = observer;
	}
}
