package app.icons;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.receiver.RefreshTask;

/**
 * Opens the app store and the system app pages, posts notifications and plays the ring; holds
 * the main-thread handler.
 */
public final class MarketUtils {
    /**
     * Set while a ring plays; RefreshTask clears it 3 s later, so rings don't pile up.
     */
    public static boolean busy;
    public static Handler handler;

    public static synchronized Handler getHandler() {
        // Created on first use; the main looper means posted work runs on the UI thread, whichever
        // thread posts it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler handler() {
        return getHandler();
    }

    /**
     * Opens the package's page in an app store, or in the browser when no store is installed.
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the application context start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Browser fallback; when nothing can open the web page either, the call does nothing.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Opens the system settings page of the package.
     */
    public static void openAppPage(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Only ActivityNotFoundException is caught here; any other failure reaches the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openAppDetails(Context context, String packageName) {
        openAppPage(context, packageName);
    }

    public static void showNotification(Context context, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null; the notification is then dropped without a word.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    /**
     * Plays the default notification sound once; further calls are ignored until it is over.
     */
    public static void playRing(Context context) {
        if (busy) {
            return;
        }
        // busy is set before the ring is fetched, so even a ring that fails to play blocks repeats
        // for the 3 s.
        busy = true;
        // The task posted here clears busy after 3000 ms, whether or not the sound is still
        // playing.
        getHandler().postDelayed(new RefreshTask(3), 3000);
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
