/*
 * Runs a foreground service that counts down the seconds of use left and calls startRest when the
 * count ends, so the rest window shows. The static instance lets ServiceLauncher and the static
 * helpers reach the running service, so restarts and rest ends go straight to startTiming instead
 * of through a new start intent. A screen receiver stops the count when the screen goes off and
 * queues a resume one second after it comes back, but only when pausing is enabled. healthUseTime,
 * isTiming and the builder are the state shared by the launchers, the receiver and the tick
 * consumer handed to each new count.
 */
package com.w.applimit.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.w.applimit.R;

import java.util.Locale;

import app.quabebex.NotificationTickConsumer;
import app.quabebex.SecondTicker;
import app.quabebex.SettingsPanel;
import app.util.PreferencesHelper;
import io.reactivex.disposables.Disposable;

/**
 * Health mode: counts the phone's use down in the notification ("health_use_time" minutes) and
 * then shows the rest window for "health_rest_time" seconds; the rest's end starts the count again.
 */
public final class HealthNotificationService extends Service {

    /**
     * This is the base channel id; heads-up mode uses a second channel with the suffix
     * "_heads_up", because a channel's importance cannot be changed after it is created.
     */
    public static final String CHANNEL_ID = "health";
    /**
     * This long extra carries the seconds left; 0 or a missing extra makes onStartCommand use
     * fullTime.
     */
    public static final String EXTRA_REMAIN = "remain";

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    public static HealthNotificationService instance;

    public static final ServiceLauncher launcher = new ServiceLauncher();

    /** The notification text set in the settings; empty means the default text. */
    public static String noticeBarText = PreferencesHelper.getInstance().getString("notice_bar_text");

    /** The tip one minute before the rest; null means not read yet. */
    public static Boolean oneMinTips;

    /** Whether the count pauses while the screen is off ("pause_health"). */
    public static boolean isPauseEnabled = PreferencesHelper.getInstance().getInt("pause_health", 0) == 1;

    /**
     * True from startTiming until stopTiming or startRest. onStartCommand uses it to leave a
     * running count alone, and the screen receiver queues a resume only while it is false.
     */
    public static boolean isTiming;

    /** Seconds of use left before the rest. */
    public long healthUseTime;
    /**
     * This id differs from LimitationService's 1001, so both foreground notifications can show at
     * once.
     */
    public final int notificationId = 1002;
    public Disposable ticker;
    public Notification.Builder builder;
    /**
     * The panel is created on the first rest and reused afterwards; endRest and onDestroy close
     * it.
     */
    public SettingsPanel restPanel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable object is kept so removeCallbacks can cancel exactly the resume the screen
     * receiver posted.
     */
    public final Runnable pendingTask = () -> runPendingTask(this);

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With pausing off, screen events are ignored and the count keeps running while the
            // screen is off.
            if (!isPauseEnabled) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                handler.removeCallbacks(pendingTask);
                stopTiming();
            } else if (!isTiming && (restPanel == null || !restPanel.isShowing)) {
                handler.postDelayed(pendingTask, 1000);
            }
        }
    };

    public static final class ServiceLauncher {
        /** Starts the service; restart begins the count anew in a running service. */
        public static void startHealthService(Context context, boolean restart, boolean keepRemain) {
            if (!PreferencesHelper.getInstance().getBoolean("health_enable")) {
                return;
            }
            HealthNotificationService service = instance;
            if (service != null && restart) {
                // keepRemain continues from the seconds left, so 420 stays 420. When nothing is
                // left (0 after a rest), the full time is used, which is 1800 for the default 30
                // minutes.
                service.startTiming(keepRemain && service.healthUseTime > 0 ? service.healthUseTime : service.fullTime());
                return;
            }
            // With no running service, or with restart false, a start intent with remain 0 is
            // sent. onStartCommand turns that into fullTime unless a count is already running.
            start(context, 0L);
        }

        /** Turns the heads-up notification of the count on or off. */
        public static void sendHeadsUp(Context context, boolean enable) {
            HealthNotificationService service = instance;
            if (service != null) {
                // A new builder picks up the current heads-up setting and its channel. The restart
                // that follows keeps the seconds left and hands this builder to the new tick
                // consumer.
                service.builder = service.newBuilder();
            }
            startHealthService(context, true, true);
        }

        /** After the rest window closed: counts the use again from the start. */
        public static void refreshNotification(Context context, boolean keepRemain) {
            startHealthService(context, true, keepRemain);
        }

        public static Boolean getOneMinTips() {
            if (oneMinTips == null) {
                // The value is read once and cached; the preference default of 1 means the tip is
                // on.
                oneMinTips = PreferencesHelper.getInstance().getInt("health_1_min_tips", 1) == 1;
            }
            return oneMinTips;
        }
    }

    static void start(Context context, long remainSeconds) {
        Intent intent = new Intent(context, HealthNotificationService.class);
        intent.putExtra(EXTRA_REMAIN, remainSeconds);
        // From API 26 the service is started with startForegroundService, which requires it to
        // call startForeground soon; onCreate and onStartCommand both do this.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** At start-up: goes on counting the remainSeconds saved before the app stopped. */
    public static void startRestTimer(Context context, long remainSeconds, boolean unused, int mask) {
        startRestTimer(context, remainSeconds);
    }

    public static void endRest(Context context, boolean restart, boolean unused) {
        endRest(context, restart);
    }

    /**
     * Unlike startHealthService, this always sends a start intent. If a count is already running,
     * onStartCommand ignores remainSeconds.
     */
    public static void startRestTimer(Context context, long remainSeconds) {
        if (PreferencesHelper.getInstance().getBoolean("health_enable")) {
            start(context, remainSeconds);
        }
    }

    /** Ends a rest: closes the rest window and, with restart, counts the use again. */
    public static void endRest(Context context, boolean restart) {
        HealthNotificationService service = instance;
        if (service != null && service.restPanel != null) {
            service.restPanel.close();
        }
        // Without restart, the window closes and no new count is started here.
        if (restart) {
            ServiceLauncher.startHealthService(context, true, false);
        }
    }

    /** The screen came on again with the count paused: goes on from the time left. */
    public static void runPendingTask(HealthNotificationService service) {
        // stopTiming does not reset healthUseTime, so a count paused with 600 seconds left resumes
        // at 600. A value of 0 falls back to fullTime.
        service.startTiming(service.healthUseTime > 0 ? service.healthUseTime : service.fullTime());
    }

    /** 3725 gives "01:02:05", 1000 gives "16:40". */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        // Hours are shown only when there is at least one, so 3600 gives "01:00:00" and 59 gives
        // "00:59".
        return hours == 0 ? String.format(Locale.CHINA, "%02d:%02d", minutes, rest)
                : String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, rest);
    }

    public long fullTime() {
        // Multiplying by 60L makes the result a long; the default of 30 minutes gives 1800.
        return PreferencesHelper.getInstance().getInt("health_use_time", 30) * 60L;
    }

    public Notification.Builder newBuilder() {
        boolean headsUp = PreferencesHelper.getInstance().getBoolean("health_heads_up_enable", false);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder newBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does not change its importance, which is why
            // heads-up uses its own id.
            String channelId = headsUp ? CHANNEL_ID + "_heads_up" : CHANNEL_ID;
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.health_mode),
                        headsUp ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
            }
            newBuilder = new Notification.Builder(this, channelId);
        } else {
            newBuilder = new Notification.Builder(this).setPriority(headsUp ? Notification.PRIORITY_HIGH : Notification.PRIORITY_LOW);
        }
        // setOnlyAlertOnce stops later updates of this notification from alerting again, and
        // setOngoing keeps it from being swiped away.
        return newBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.health_mode))
                .setOnlyAlertOnce(true).setOngoing(true);
    }

    public void startTiming(long seconds) {
        // Any earlier ticker is disposed first, so one service never runs two countdowns.
        stopTiming();
        isTiming = true;
        healthUseTime = seconds;
        // startRest is passed as the action to run when the countdown ends.
        ticker = new SecondTicker(handler, 0L, seconds, 0L, new NotificationTickConsumer(this, seconds, builder, 1), this::startRest);
    }

    public void stopTiming() {
        if (ticker != null) {
            ticker.dispose();
            ticker = null;
        }
        isTiming = false;
    }

    /** The use time is over: the rest window shows and counts the rest down. */
    public void startRest() {
        isTiming = false;
        // Zeroing the seconds left makes the next restart or resume count the full fullTime
        // instead of continuing.
        healthUseTime = 0;
        if (restPanel == null) {
            restPanel = new SettingsPanel(getApplicationContext());
        }
        restPanel.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        builder = newBuilder();
        // Calling startForeground right in onCreate meets the deadline that startForegroundService
        // sets.
        startForeground(notificationId, builder.build());
        // Screen on and off broadcasts reach only receivers registered in code, as this one is.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This call is repeated on every start command, because each startForegroundService call
        // expects startForeground.
        startForeground(notificationId, builder.build());
        long remain = intent != null ? intent.getLongExtra(EXTRA_REMAIN, 0L) : 0L;
        // A second start while a count runs keeps the current count and ignores the extra.
        if (!isTiming) {
            startTiming(remain > 0 ? remain : fullTime());
        }
        // START_STICKY restarts the service with a null intent, which gives remain 0 and so a full
        // count.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTiming();
        handler.removeCallbacks(pendingTask);
        // unregisterReceiver throws if the receiver is not registered; the exception is printed so
        // the rest of the cleanup still runs.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (restPanel != null) {
            restPanel.close();
        }
        // Clearing instance makes the launchers and endRest fall back to start intents or do
        // nothing.
        instance = null;
        stopForeground(true);
    }
}
