/*
 * Drives a home-screen widget that shows usage statistics: total time, an app count and a launcher
 * open count. load marks the widget enabled, cancels this instance's previous work and builds an
 * Observable on the io scheduler from a UiCallback around a UseTimeManager. The Observable
 * delivers on the main thread to a WidgetRefreshAction. updateViews reads the current
 * AppWidgetItem from the app-wide stats, formats it into the RemoteViews held in views, applies
 * the launcher theme color and alpha, and wires taps to open the main activity or re-send the
 * custom refresh broadcast. The static enabled flag gates MarkUpdater, and MarkSimpleProvider also
 * reads AppWidgetItem.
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


public class MarkProvider extends AppWidgetProvider {
	public RemoteViews views;

	public final void updateViews(Context context) {
		try {
			views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_mark);
			// widgetItem is read once, so later changes to the stats reach the widget only when
			// updateViews runs again.
			AppWidgetItem appStats = App.Companion.getStats().widgetItem.get();
			String allTime = appStats.allTimeWidget;
			// Plain text is the fallback: if toSpannable throws, the unstyled SpannableString
			// built here is kept.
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
				// The label is joined with a full-width colon, so an appCountWidgetTV of "12"
				// shows as APP：12, and as APP：- until stats are filled in.
				views.setTextViewText(R.id.appCountTv, "APP" + "：" + appStats.appCountWidgetTV);
			}
			if (views != null) {
				views.setTextViewText(R.id.launcherCountTv, context.getString(R.string.launcher_open_count_) + "：" + appStats.launcherCountWidget);
			}
			try {
				PreferencesHelper sp = PreferencesHelper.getInstance();
				int theme = sp.getInt("launcher_theme_setting", 0);
				// Themes 1, 2 and 3 each select their own color resource; any other value,
				// including the default 0, gives white.
				int color = Objects.requireNonNull(context.getResources()).getColor(theme != 1
					? theme != 2 ? theme != 3 ? android.R.color.white : 2131099709 : 2131099910 : 2131099906);
				int themeAlpha = sp.getInt("launcher_theme_alpha_setting", 255);
				// Opaque 255 leaves everything as is. Any lower alpha dims the refresh icon and
				// becomes the alpha byte of the text color, for example 128 on white gives
				// argb(128, 255, 255, 255).
				if (themeAlpha != 255) {
					if (views != null) {
						views.setInt(R.id.webRefresh, "setAlpha", themeAlpha);
					}
					color = Color.argb(themeAlpha, Color.red(color), Color.green(color), Color.blue(color));
				}
				if (views != null) {
					// Every text view, including the one with this raw id, gets the same color so
					// the widget stays uniform.
					views.setTextColor(2131296366, color);
				}
				if (views != null) {
					views.setTextColor(R.id.allTimeTv, color);
				}
				if (views != null) {
					views.setTextColor(R.id.appCountTv, color);
				}
				if (views != null) {
					views.setTextColor(R.id.launcherCountTv, color);
				}
				// Same theme mapping as the color: 1, 2 and 3 pick their own drawable, and every
				// other value picks the last one.
				int imgRes = theme != 1 ? theme != 2 ? theme != 3 ? 2131230904 : 2131230902 : 2131230903 : 2131230901;
				if (views != null) {
					views.setImageViewResource(R.id.webRefresh, imgRes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent btnRefresh1 = new Intent(context, MainActivity.class);
			// REQUEST_CODE is post-incremented for each PendingIntent, so the two built here never
			// share a code with each other or with earlier ones from this instance.
			PendingIntent pb1 = PendingIntent
				.getActivity(context, REQUEST_CODE++, btnRefresh1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (views != null) {
				views.setOnClickPendingIntent(R.id.allTimeTv, pb1);
			}
			// A tap on the refresh icon re-sends the action that onReceive maps to load, addressed
			// explicitly to this class and allowed to reach a stopped package.
			Intent intentUpdateClick = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
			intentUpdateClick.setComponent(
				new ComponentName("com.w.applimit", MarkProvider.class.getCanonicalName()));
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

	public static boolean enabled;
	public static long lastUpdateTime;
	public static final MarkUpdater updater = new MarkUpdater();

	public static final class MarkUpdater {


		/**
		 * Broadcasts the refresh action only while enabled is set or when force is true, and skips
		 * a null context.
		 */
		public final void update(Context context, boolean force) {
			if (enabled || force) {
				Intent intentUpdateClick = new Intent("android.appwidget.action.APPWIDGET_UPDATE_CLICK");
				intentUpdateClick.setComponent(
					new ComponentName("com.w.applimit", MarkProvider.class.getCanonicalName()));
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
		// The base class dispatches the standard widget actions, which reach load through
		// onUpdate; only the custom refresh action is checked here.
		super.onReceive(context, intent);
		String action = intent != null ? intent.getAction() : null;
		UsageUtilKt.debugLog(this, "usage ----- " + action + " " + App.Companion.getStats() + " " + this + " ");
		if (Objects.equals(action, "android.appwidget.action.APPWIDGET_UPDATE_CLICK")) {
			load(context);
		}
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		UsageUtilKt.debugLog(this, "onUpdate");
		load(context);
	}

	/**
	 * This instance's running work, disposed by the next load on the same object so its results
	 * stop arriving.
	 */
	public io.reactivex.disposables.Disposable subscription;

	public final void load(Context context) {
		enabled = true;
		SystemEventReceiver.Companion.register(context);
		io.reactivex.disposables.Disposable consumerObserver = subscription;
		if (consumerObserver != null) {
			consumerObserver.dispose();
		}
		// The manager is given the application context, which outlives this broadcast's context.
		Context applicationContext = context.getApplicationContext();
		UseTimeManager manager = new UseTimeManager(applicationContext);
		// This object serves as the Observable's subscribe source and runs on an io thread. The
		// same manager is also passed to the consumer below.
		UiCallback callable = new UiCallback(9, this, manager);
		// compute on the io scheduler, deliver on the main thread
		io.reactivex.Observable observable = io.reactivex.Observable.create(callable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		// Subscribed as the consumer and receives each emitted item on the main thread.
		WidgetRefreshAction refreshAction = new WidgetRefreshAction(this, manager, context, 2);
		io.reactivex.disposables.Disposable observer = observable.subscribe(refreshAction);
		subscription = observer;
	}

	/**
	 * Preformatted strings for the widget's three text views. "-" is the placeholder shown until
	 * statistics are filled in.
	 */
	public static final class AppWidgetItem {
		public String allTimeWidget = "-";
		public String launcherCountWidget = "-";
		public String appCountWidgetTV = "-";

		@Override
		public final String toString() {
			return "AppWidgetItem(allTimeWidget=" + allTimeWidget + ", launcherCountWidget=" + launcherCountWidget + ", appCountWidgetTV=" + appCountWidgetTV + ')';
		}

		@Override
		public final boolean equals(Object o) {
			// Compares field by field with Objects.equals, so two items with null in the same
			// field are equal.
			if (this == o) {
				return true;
			} else if (!(o instanceof AppWidgetItem)) {
				return false;
			} else {
				AppWidgetItem other = (AppWidgetItem) o;
				if (!Objects.equals(allTimeWidget, other.allTimeWidget)) {
					return false;
				} else if (!Objects.equals(launcherCountWidget, other.launcherCountWidget)) {
					return false;
				} else {
					return Objects.equals(appCountWidgetTV, other.appCountWidgetTV);
				}
			}
		}

		@Override
		public final int hashCode() {
			// Uses the usual 31-based combination, (allTime * 31 + launcherCount) * 31 + appCount.
			// With all three fields "-" (hash 45), that is (45*31+45)*31+45 = 44685.
			return appCountWidgetTV.hashCode() + (launcherCountWidget.hashCode() + allTimeWidget.hashCode() * 31) * 31;
		}
	}
}
