/*
 * Foreground service that shows an ongoing notification and counts the running focus lock down
 * each second. Each start command creates the channel, goes foreground and disposes any earlier
 * ticker. It then either stops, for the pause action or when the time is already used up, or
 * starts a SecondTicker that updates the notification through NotificationTickConsumer. The time
 * left comes from two preferences: "block_curr_time", the start in milliseconds, and
 * "block_use_real_time", the length in seconds. The static isBlocking is true only while a
 * countdown runs here.
 */
package com.w.applimit.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.w.applimit.R;

import app.quabebex.NotificationTickConsumer;
import app.quabebex.SecondTicker;
import app.util.PreferencesHelper;
import io.reactivex.disposables.Disposable;

/**
 * Counts the running focus lock down in the notification until it ends.
 */
public final class BlackNotificationService extends Service {

    public static final String CHANNEL_ID = "black_hole";
    public static final String ACTION_PAUSE = "com.w.applimit.black.pause";

    /** Whether the lock screen may be lit and unlocked during a lock ("block_allow_unlock_skip"). */
    public static boolean skipEnabled = PreferencesHelper.getInstance().getBoolean("block_allow_unlock_skip", false);

    public static boolean isBlocking;

    /**
     * Used for startForeground, so every start command replaces the same notification.
     */
    public final int notificationId = 1003;
    public long remainingSeconds;
    public Disposable ticker;

    public static final class ServiceStarter {
        public static void start(Context context) {
            Intent intent = new Intent(context, BlackNotificationService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 a service started this way must call startForeground soon after,
                // which onStartCommand does before anything else.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not fail, so doing it on every start is
        // fine.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.block_status),
                    NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
                : new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.block_status)).setOngoing(true);
        // Comes before both early returns, so even a start that stops at once still goes
        // foreground as required.
        startForeground(notificationId, builder.build());
        // Without this, repeated starts would leave several tickers running at once.
        if (ticker != null) {
            ticker.dispose();
        }
        // A null intent or any other action goes on to the countdown.
        if (intent != null && ACTION_PAUSE.equals(intent.getAction())) {
            // The screen went off: the countdown stops until the screen comes on again.
            isBlocking = false;
            stopSelf();
            return START_NOT_STICKY;
        }
        long start = PreferencesHelper.getInstance().getLong("block_curr_time");
        long lengthSeconds = PreferencesHelper.getInstance().getInt("block_use_real_time", 1200);
        // The seconds left, not a point in time. With a length of 1200 and a start 300 seconds ago
        // this gives 900. The division truncates, so 300.9 seconds counts as 300.
        long deadline = lengthSeconds - (System.currentTimeMillis() - start) / 1000;
        // Zero or less means the lock has already run its full length.
        if (deadline <= 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        isBlocking = true;
        remainingSeconds = deadline;
        // The ticker posts through a main-thread Handler, and stopSelf is handed to it as the
        // action for the end of the count.
        ticker = new SecondTicker(new Handler(Looper.getMainLooper()), 0L, deadline, 0L,
                new NotificationTickConsumer(this, deadline, builder, 0), this::stopSelf);
        // The system will not restart this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ticker != null) {
            ticker.dispose();
        }
        isBlocking = false;
        // Passing true also removes the countdown notification.
        stopForeground(true);
    }
}
