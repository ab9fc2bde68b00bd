/*
 * One-time SDK setup entry point. init forwards to initInternal, reusing the track flag as the
 * event-log flag. initInternal stores the application context, start time and a SessionManager in
 * AppGlobals and creates the ConfigStore and LogHolder singletons as needed. It then marks the SDK
 * initialized and posts an AppInitTask for the remaining work. reportEvent queues a LogTask on the
 * shared background executor.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import base.MainThread;
import base.SessionManager;
import config.ConfigStore;
import log.LogHolder;
import log.LogTask;
import net.HttpClient;
import worker.BackgroundExecutor;

public final class AppInitializer {
    /**
     * Set once initInternal completes, after which every later init call returns at once.
     */
    public static boolean initialized;

    public static synchronized void init(@NonNull Context context,
                                         @NonNull AppInfo appInfo,
                                         boolean enableTrack,
                                         boolean enableHttp) {
        // enableTrack is passed twice, so on this path event logging follows the tracking flag.
        initInternal(context,appInfo,enableTrack,enableTrack,enableHttp);
    }

    public static synchronized void initInternal(@NonNull Context context,
                                                 @NonNull AppInfo appInfo,
                                                 boolean enableTrack,
                                                 boolean enableEventLog,
                                                 boolean enableHttp) {
        if (initialized) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context must be not null.");
        }
        // A non-Application context is replaced by the application context before it is stored in
        // the static holders.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        AppGlobals.startTime = System.currentTimeMillis();
        AppGlobals.appContext = context;
        AppGlobals.sessionManager = new SessionManager(context, appInfo);

        if (ConfigStore.instance == null) {
            ConfigStore.instance = new ConfigStore(context);
        }

        // The LogHolder is created when either flag is set, but its HTTP client is attached only
        // for tracking, so with event logging alone the client stays unset.
        if (enableTrack || enableEventLog) {
            if (LogHolder.instance == null) {
                LogHolder.instance = new LogHolder();
            }
            LogHolder logHolder = LogHolder.instance;
            if (enableTrack) {
                logHolder.client = new HttpClient(context);
            }
        }

        // The flag is set before the posted task runs, so a second init call during that delay is
        // already ignored.
        initialized = true;

        MainThread.getHandler().post(
            new AppInitTask(context,enableTrack));
    }


    @Deprecated
    public static void reportEvent(String event) {
        if (event == null) {
            return;
        }

        if (BackgroundExecutor.instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (BackgroundExecutor.instance == null) {
                    BackgroundExecutor.instance = new BackgroundExecutor();
                }
            }
        }
        LogTask task = new LogTask(event);
        // If the executor field is still null after the BackgroundExecutor has been built, the
        // event is dropped without notice.
        if (BackgroundExecutor.executor != null) {
            BackgroundExecutor.executor.execute(task);
        }
    }


}
