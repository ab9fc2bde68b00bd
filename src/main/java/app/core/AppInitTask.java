/*
 * Deferred startup work that AppInitializer posts to the main thread. It opens the writable
 * database into the DbStore singleton and attaches a new CacheStore. It then posts a ContextTask
 * when running in the main process. When tracking is enabled, it also creates the Monitor
 * singleton and starts its core once.
 */
package app.core;

import android.content.Context;

import base.MainThread;
import cache.CacheStore;
import monitor.Monitor;
import monitor.MonitorCore;
import monitor.MonitorStarter;
import process.ProcessInfo;
import report.ContextTask;
import storage.DbHelper;
import storage.DbStore;

public final class AppInitTask implements Runnable {
    public final Context context;
    public final boolean trackingEnabled;

    public AppInitTask(Context context, boolean trackingEnabled) {
        this.context = context;
        this.trackingEnabled = trackingEnabled;
    }

    @Override
    public void run() {
        DbStore store = DbStore.getInstance();
        // A failure to open the database is swallowed so that cache and monitor setup still run,
        // and store.database keeps whatever it held before.
        try {
            store.database = new DbHelper(context).getWritableDatabase();
        } catch (Throwable e) {
            // database stays unset
        }
        store.cacheStore = new CacheStore();

        // only the main process posts the task; on lookup errors it is posted anyway
        boolean mainProcess = true;
        try {
            // The main process is the one whose name equals the package name, so a secondary
            // process such as one ending in ":remote" skips the ContextTask.
            mainProcess = ProcessInfo.getProcessName().equals(context.getPackageName());
        } catch (Exception e) {
            // post anyway
        }
        if (mainProcess) {
            MainThread.getHandler()
                .postDelayed(new ContextTask(context), 0);
        }

        if (trackingEnabled) {
            if (Monitor.instance == null) {
                synchronized (Monitor.class) {
                    if (Monitor.instance == null) {
                        Monitor.instance = new Monitor(context);
                    }
                }
            }
            MonitorCore core = Monitor.instance.core;
            // The started flag stops repeated runs from creating a second MonitorStarter for the
            // same core.
            if (!core.started) {
                new MonitorStarter(core);
                core.started = true;
            }
        }
    }
}
