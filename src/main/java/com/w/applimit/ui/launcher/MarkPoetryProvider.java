/*
 * Drives a home-screen widget that shows a line of text fetched through an Rx Single, with a
 * refresh button. Framework updates and a custom click action both reach load. load marks the
 * widget enabled, cancels this instance's previous fetch and subscribes a new one on the io
 * scheduler, with results delivered on the main thread. updateViews turns a string into a
 * RemoteViews stored in views, styles it from the launcher theme preferences, and wires taps to
 * open the main activity or re-send the custom refresh action. The static enabled flag gates
 * PoetryUpdater, so outside callers trigger a refresh only while a widget has loaded, unless they
 * force it.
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

import app.listener.MultiActionListener;
import app.listener.UiCallback;
import app.receiver.SystemEventReceiver;
import app.usage2.ApiClient;
import app.usage2.ServiceLocator;
import app.util.PreferencesHelper;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;


import java.util.Objects;

import logging.Logger;

import io.reactivex.disposables.Disposable;

public class MarkPoetryProvider extends AppWidgetProvider {
	public RemoteViews views;

	/**
	 * Builds a fresh RemoteViews on each call, so styling from an earlier call never carries over.
	 * Any exception is printed and leaves views only as far as it got.
	 */
	public final void updateViews(Context context, String hitokoto) {
		try {
			views = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.layout_widget_poetry);
			views.setTextViewText(R.id.allTimeTv, hitokoto);
			// The view with this raw id is hidden but keeps its space, because it uses INVISIBLE
			// rather than GONE.
			views.setViewVisibility(2131296366, View.INVISIBLE);
			try {
				PreferencesHelper sp = PreferencesHelper.getInstance();
				int theme = sp.getInt("launcher_theme_setting", 0);
				// Themes 1, 2 and 3 each select their own color resource; any other value,
				// including the default 0, falls back to white.
				int color = Objects.requireNonNull(context.getResources()).getColor(theme != 1
					? theme != 2 ? theme != 3 ? android.R.color.white : 2131099709 : 2131099910 : 2131099906);
				int themeAlpha = sp.getInt("launcher_theme_alpha_setting", 255);
				// Alpha 255 is fully opaque and needs no change. Any other value is applied to the
				// refresh icon and folded into the text color, for example alpha 128 on white
				// gives argb(128, 255, 255, 255).
				if (themeAlpha != 255) {
					if (views != null) {
						views.setInt(R.id.webRefresh, "setAlpha", themeAlpha);
					}
					color = Color.argb(themeAlpha, Color.red(color), Color.green(color), Color.blue(color));
				}
				if (views != null) {
					views.setTextColor(R.id.allTimeTv, color);
				}
				// Same theme mapping as the color: 1, 2 and 3 pick their own drawable, and every
				// other value picks the last one.
				int imgRes = theme != 1 ? theme != 2 ? theme != 3 ? 2131230904 : 2131230902 : 2131230903 : 2131230901;
				if (views != null) {
					views.setImageViewResource(R.id.webRefresh, imgRes);
				}

				if (views != null) {
					// The refresh button shows only when this preference holds 1, its default; any
					// other value removes it from the layout.
					views.setViewVisibility(R.id.webRefresh, PreferencesHelper.getInstance().getInt("launcher_theme_poetry_refresh", 1) ==
						1 ? View.VISIBLE : View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent btnRefresh1 = new Intent(context, MainActivity.class);
			// REQUEST_CODE is post-incremented for every PendingIntent, so each one built here
			// carries a code this instance has not used before and does not match an earlier
			// PendingIntent.
			PendingIntent pb1 = PendingIntent
				.getActivity(context, REQUEST_CODE++, btnRefresh1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (views != null) {
				views.setOnClickPendingIntent(R.id.allTimeTv, pb1);
			}
			// A tap on the refresh icon broadcasts the custom action explicitly to this class, and
			// onReceive turns that into load. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast
			// reach the package even while it is stopped.
			Intent intentUpdateClick = new Intent("android.appwidget.action.poetry.APPWIDGET_UPDATE_CLICK");
			intentUpdateClick.setComponent(
				new ComponentName("com.w.applimit", MarkPoetryProvider.class.getCanonicalName()));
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

	/**
	 * Per-instance counter starting at 0, consumed twice per updateViews call.
	 */
	public int REQUEST_CODE;

	/**
	 * Static, so every instance shares it: load sets it and onDisabled clears it when the last
	 * widget of this provider is removed.
	 */
	public static boolean enabled;
	public static final PoetryUpdater updater = new PoetryUpdater();

	public static final class PoetryUpdater {

		/**
		 * Sends the same broadcast as the refresh icon. It does nothing unless enabled is set or
		 * force is true, and nothing for a null context.
		 */
		public final void update(Context context, boolean force) {
			if (enabled || force) {
				Intent intentUpdateClick = new Intent("android.appwidget.action.poetry.APPWIDGET_UPDATE_CLICK");
				intentUpdateClick.setComponent(
					new ComponentName("com.w.applimit", MarkPoetryProvider.class.getCanonicalName()));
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
		Logger.debug(this, "onEnabled");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget actions to onUpdate, onEnabled and
		// onDisabled, so only the custom action is checked here.
		super.onReceive(context, intent);
		String action = intent != null ? intent.getAction() : null;
		Logger.debug(this, "usage ----- " + action + " " + App.Companion.getStats() + " " + this + " ");
		if (Objects.equals(action, "android.appwidget.action.poetry.APPWIDGET_UPDATE_CLICK")) {
			load(context);
		}
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Logger.debug(this, "onUpdate");
		load(context);
	}

	/**
	 * Holds this instance's running fetch so that the next load can dispose it before starting
	 * another.
	 */
	public Disposable subscription;

	public final void load(Context context) {
		enabled = true;
		SystemEventReceiver.Companion.register(context);
		Disposable disposable = subscription;
		if (disposable != null) {
			disposable.dispose();
		}
		ApiClient.Companion.getInstance();
		ServiceLocator.OtherServices otherServices = ServiceLocator.otherServices.get();
		// The Single is lazy; nothing is fetched until the subscribe call below.
		io.reactivex.Single poetry = otherServices.getPoetry();
		// fetch on the io scheduler, deliver on the main thread
		io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
		// Fails fast with a clear message before subscribeOn receives the scheduler.
		if (ioScheduler == null) {
			throw new NullPointerException("scheduler is null");
		}
		io.reactivex.Single subscribedOn = poetry.subscribeOn(ioScheduler);
		io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
		io.reactivex.Single observedOn = subscribedOn.observeOn(mainScheduler);
		// These two become the success and error consumers of the Single, and both are given this
		// provider and the context.
		UiCallback onSuccess = new UiCallback(8, this, context);
		MultiActionListener onError = new MultiActionListener(10, this, context);
		Disposable observer = observedOn.subscribe(onSuccess, onError);
		subscription = observer;
	}
}
