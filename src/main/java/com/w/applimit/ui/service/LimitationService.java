/*
 * Runs a foreground service that keeps every limit group in the static limitationMap and handles a
 * one-second interval on an RxJava io thread. Groups come from the database through
 * loadLimitations, or are added and replaced one at a time by startLimitation. startLimitation
 * then calls ServiceState.update, which starts the service while any group exists and stops it
 * when none is left. Each group's state and lastTime record skips and daily lifts: apply and
 * unlockPackage set them for every group containing a package, and refreshLimit clears the cached
 * foreground app so the next tick looks again.
 */
package com.w.applimit.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.listener.CallbackDispatcher;
import app.quabebex.HomeTipsDialog;
import app.quabebex.LimitationWindowManager;
import app.usage.PkgUsageInfo;
import app.util.PreferencesHelper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import usage.db.AppDatabase;

/**
 * Watches the foreground app every second against each limit group (daily time, weekdays, time
 * range) and shows the limit window when a limit is reached; the tick is CallbackDispatcher 18.
 */
public final class LimitationService extends Service {

    public static final String CHANNEL_ID = "limitation";
    /**
     * This id differs from HealthNotificationService's 1002, so both foreground notifications can
     * show side by side.
     */
    public static final int NOTIFICATION_ID = 1001;

    /** Every limit group, loaded from limitationTable and limitationTimeTable. */
    public static final CopyOnWriteArrayList<LimitedApp> limitationMap = new CopyOnWriteArrayList<>();

    public static final ServiceState serviceState = new ServiceState();

    public static final Companion Companion = new Companion();

    /**
     * Set in onCreate and cleared in onDestroy; refreshLimit and ServiceState.refresh check it for
     * null.
     */
    public static LimitationService instance;

    /** The running service's application context, null while the service is stopped. */
    public static Context appContext;
    /**
     * Holds the same application context as appContext and is set and cleared together with it.
     */
    public static Context context;

    /** Read lazily from the preferences; null means not read yet. */
    public static Boolean showTwoMinuteTips;
    /**
     * Cached by Companion.getShowCountdown; ServiceState.update resets it to null so the next read
     * sees a changed setting.
     */
    public static Boolean showFloating;
    /**
     * Cached by Companion.getShowUsageTime and reset to null by ServiceState.update.
     */
    public static Boolean showTotalTime;

    public final State state = new State();
    public HomeTipsDialog homeTipsDialog;
    /**
     * The subscription to the one-second interval; onDestroy disposes it so ticks stop with the
     * service.
     */
    public Disposable ticker;

    public State getState() {
        return state;
    }

    /** The foreground app the tick last saw, when it came up, and today's usage cached for this minute. */
    public static final class State {
        /**
         * refreshLimit compares this with the package it is given and, on a match, clears it
         * together with usageList.
         */
        public String packageName;
        public long startTime;
        public ArrayList<PkgUsageInfo> usageList;
        public String timeKey;
    }

    /** One limit group: its apps ("-1" is all apps), its limit times and the state of today's limit. */
    public static class Limitation {
        public final int groupId;
        public final ArrayList<LimitApp> apps;
        public final ArrayList<CheckAppListActivity.AppLimitTime> limitTimes;
        public final ArrayList<TimeRange> ranges;
        public final ArrayList<TimeRange> timeRanges;
        public final ArrayList<CheckAppListActivity.AppLimitTime> times;
        public final ArrayList<CheckAppListActivity.AppLimitTime> rules;
        /**
         * 0 limiting; above 0 the skips used today (100 when skips are unlimited), the last one
         * taken at lastTime and letting the app be used for interval; 99 lifted for the day of lastTime.
         */
        public int state;
        /**
         * For state 99 this marks the day of the lift, which isSameDay can compare against the
         * current time.
         */
        public long lastTime;
        /**
         * loadLimitations sets this to 300000 ms (five minutes) for every group it reads.
         */
        public long interval;
        public boolean tipShown;

        public Limitation(int groupId, ArrayList<LimitApp> apps, ArrayList<CheckAppListActivity.AppLimitTime> limitTimes,
                          int state, long lastTime, long interval) {
            // The four extra lists are not copies: ranges and timeRanges refer to the same apps
            // list, and times and rules refer to the same limitTimes list.
            this.groupId = groupId;
            this.apps = apps;
            this.limitTimes = limitTimes;
            this.ranges = (ArrayList) apps;
            this.timeRanges = ranges;
            this.times = limitTimes;
            this.rules = limitTimes;
            this.state = state;
            this.lastTime = lastTime;
            this.interval = interval;
        }

        public boolean contains(String packageName) {
            // An entry "-1" matches any package, so a group holding it covers every app. An empty
            // apps list matches nothing.
            for (LimitApp app : apps) {
                if (TextUtils.equals(app.packageName, packageName) || TextUtils.equals(app.packageName, "-1")) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class LimitedApp extends Limitation {
        public LimitedApp(int groupId, ArrayList<LimitApp> apps, ArrayList<CheckAppListActivity.AppLimitTime> limitTimes,
                          int state, long lastTime, long interval) {
            super(groupId, apps, limitTimes, state, lastTime, interval);
        }
    }

    public static class TimeRange {
        public final String packageName;
        public final String id;

        public TimeRange(String packageName) {
            this.packageName = packageName;
            this.id = packageName;
        }
    }

    public static final class LimitApp extends TimeRange {
        public LimitApp(String packageName) {
            super(packageName);
        }
    }

    public static final class Companion {
        public static Boolean getShowCountdown() {
            if (showFloating == null) {
                // With the preference default of 1 this gives false, so it is off until a value
                // other than 1 is stored.
                showFloating = PreferencesHelper.getInstance().getInt("limitation_show_floating", 1) != 1;
            }
            return showFloating;
        }

        public static Boolean getShowUsageTime() {
            if (showTotalTime == null) {
                // Like getShowCountdown, this stays off until a value other than 1 is stored.
                showTotalTime = PreferencesHelper.getInstance().getInt("limitation_show_total_time", 1) != 1;
            }
            return showTotalTime;
        }

        public static boolean isSameDay(long first, long second) {
            Calendar a = Calendar.getInstance();
            a.setTimeInMillis(first);
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis(second);
            // Year and day of year are compared in the default time zone, so 23:59 on one day and
            // 00:01 on the next count as different days.
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }
    }

    public static final class ServiceState {
        /** Rereads the switches and starts the service while there are limits, stops it otherwise. */
        public static void update(Context context) {
            // Clearing the cached switches makes the Companion getters and showTwoMinuteTips
            // readers read the preferences again.
            showFloating = null;
            showTotalTime = null;
            showTwoMinuteTips = null;
            // Loads from the database only when the map is empty, so groups already in memory are
            // kept as they are.
            if (limitationMap.isEmpty()) {
                loadLimitations();
            }
            Intent intent = new Intent(context, LimitationService.class);
            // Any exception from starting or stopping the service is printed rather than thrown to
            // the caller.
            try {
                if (limitationMap.isEmpty()) {
                    context.stopService(intent);
                } else if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Shows the notification anew, for example after its text changed. */
        public static void refresh(Context context) {
            // With a running service the notification is rebuilt in place; otherwise update may
            // start the service, which builds it in onCreate.
            if (instance != null) {
                instance.startForeground(NOTIFICATION_ID, instance.buildNotification());
            } else {
                update(context);
            }
        }

        /** Starts limiting the groups of packageName at once, undoing a skip or today's lift. */
        public static void apply(String packageName) {
            for (LimitedApp limitedApp : limitationMap) {
                if (limitedApp.contains(packageName)) {
                    // Each matching group is reset: a group lifted with 99 or holding skips goes
                    // back to 0, which means limiting.
                    limitedApp.state = 0;
                    limitedApp.lastTime = 0L;
                }
            }
        }

        /** Lifts the limits of packageName for the rest of today. */
        public static void unlockPackage(String packageName) {
            for (LimitedApp limitedApp : limitationMap) {
                if (limitedApp.contains(packageName)) {
                    // The lift holds for the calendar day of lastTime. A lift at 23:00 lasts one
                    // hour; one at 08:00 lasts until midnight.
                    limitedApp.state = 99;
                    limitedApp.lastTime = System.currentTimeMillis();
                }
            }
        }

        /** A toast with an icon, posted to the main thread. */
        public static void showIconToast(String text, Drawable icon) {
            showTip(text, icon);
        }

        public static void showTip(final String text, final Drawable icon) {
            // A Toast needs a thread with a Looper, and callers may run on the io tick thread, so
            // the work is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                Context context = com.w.applimit.App.instance;
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundResource(android.R.drawable.toast_frame);
                if (icon != null) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageDrawable(icon);
                    // Converts 24 dp to pixels: at density 2.0 the icon is 48 px square.
                    int size = (int) (24 * context.getResources().getDisplayMetrics().density);
                    layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
                }
                TextView textView = new TextView(context);
                textView.setText(text);
                layout.addView(textView);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            });
        }
    }

    /** Adds, replaces or (with no limit times) removes the group groupId; packages are joined by ";". */
    public static void startLimitation(int groupId, String packages, ArrayList<CheckAppListActivity.AppLimitTime> limitTimes,
                                       int state, long lastTime, long interval) {
        // limitationMap is a CopyOnWriteArrayList, so removing while iterating works on a snapshot
        // and removes every group with this id.
        for (LimitedApp limitedApp : limitationMap) {
            if (limitedApp.groupId == groupId) {
                limitationMap.remove(limitedApp);
            }
        }
        // A null or empty limitTimes leaves the group removed. Otherwise "a;;b" gives two apps,
        // because the empty piece is skipped.
        if (limitTimes != null && !limitTimes.isEmpty()) {
            ArrayList<LimitApp> apps = new ArrayList<>();
            for (String packageName : packages.split(";")) {
                if (!TextUtils.isEmpty(packageName)) {
                    apps.add(new LimitApp(packageName));
                }
            }
            // limitTimes is copied, so later changes to the caller's list do not reach the map.
            limitationMap.add(new LimitedApp(groupId, apps, new ArrayList<>(limitTimes), state, lastTime, interval));
        }
        // Without App.instance the map still changes, but the service is neither started nor
        // stopped here.
        if (com.w.applimit.App.instance != null) {
            ServiceState.update(com.w.applimit.App.instance);
        }
    }

    /** After the user left a limited app, the next tick takes the foreground app anew. */
    public static void refreshLimit(String packageName) {
        LimitationService service = instance;
        // The cache is cleared only when the given package is the one the last tick saw.
        if (service != null && TextUtils.equals(service.state.packageName, packageName)) {
            service.state.packageName = null;
            service.state.usageList = null;
        }
    }

    /** Reads every group and its limit times from the database into limitationMap. */
    public static synchronized void loadLimitations() {
        AppDatabase database = AppDatabase.getInstance();
        if (database == null) {
            // When the database is unavailable, the existing groups are left untouched.
            return;
        }
        ArrayList rows = AppDatabase.queryLimitations(database.getDatabase());
        // The map is cleared only after the query has returned, and every reloaded group starts at
        // state 0, so skips and lifts held in memory are lost.
        limitationMap.clear();
        for (Object row : rows) {
            ArrayList limitation = (ArrayList) row;
            ArrayList<CheckAppListActivity.AppLimitTime> limitTimes = new ArrayList<>();
            // Each row holds the group id at 0, the packages string at 1 and a list of time rows
            // at 2. Each time row's fields go to AppLimitTime in the order 1, 0, 2, 3, where field
            // 1 is a Long and the others are Strings.
            for (Object timeRow : (ArrayList) limitation.get(2)) {
                ArrayList time = (ArrayList) timeRow;
                limitTimes.add(new CheckAppListActivity.AppLimitTime((Long) time.get(1), (String) time.get(0),
                        (String) time.get(2), (String) time.get(3)));
            }
            String packages = (String) limitation.get(1);
            ArrayList<LimitApp> apps = new ArrayList<>();
            if (packages != null) {
                for (String packageName : packages.split(";")) {
                    if (!TextUtils.isEmpty(packageName)) {
                        apps.add(new LimitApp(packageName));
                    }
                }
            }
            limitationMap.add(new LimitedApp((Integer) limitation.get(0), apps, limitTimes, 0, 0L, 5 * 60 * 1000L));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        // Calling startForeground right away meets the deadline that startForegroundService in
        // ServiceState.update sets.
        startForeground(NOTIFICATION_ID, buildNotification());
        homeTipsDialog = new HomeTipsDialog(appContext);
        // Skips the database when startLimitation or update has already filled the map.
        if (limitationMap.isEmpty()) {
            loadLimitations();
        }
        // The first tick comes one second after subscribing, on Schedulers.io(), so the tick
        // handler runs off the main thread.
        ticker = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new CallbackDispatcher(18, this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start intents carry nothing, and all setup happens in onCreate; START_STICKY asks the
        // system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ticker != null) {
            ticker.dispose();
        }
        // Hides the shared limit window so it does not stay on screen after the service stops.
        LimitationWindowManager.Companion.getInstance().hide();
        if (homeTipsDialog != null) {
            homeTipsDialog.close(false);
        }
        instance = null;
        appContext = null;
        context = null;
    }

    /** Shows the limit window for packageName; usedSeconds -1 means outside the allowed time range. */
    public void showLimitPage(long usedSeconds, String packageName, String message) {
        // A call is ignored while the dialog already shows, so repeated calls do not reopen or
        // stack it.
        if (homeTipsDialog != null && !homeTipsDialog.isShowing) {
            homeTipsDialog.show(packageName, message, usedSeconds);
        }
    }

    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one that already exists is harmless.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.main_drawer_limit),
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // This uses the same key as noticeBarText in HealthNotificationService; an empty value
        // falls back to the default text below.
        String text = PreferencesHelper.getInstance().getString("notice_bar_text");
        if (TextUtils.isEmpty(text)) {
            text = "「" + getString(R.string.main_drawer_limit) + "」" + getString(R.string.protecting);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
