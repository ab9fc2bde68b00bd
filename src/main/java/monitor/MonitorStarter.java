package monitor;

import base.Tracker;

import app.core.AppGlobals;

/**
 * Starts the monitoring of a core: stamps its start and records the start event.
 */
public final class MonitorStarter {
    public MonitorStarter(MonitorCore core) {
        // Stamped before tracking, so the start event follows a set start time.
        core.startTime = System.currentTimeMillis();
        Tracker tracker = AppGlobals.getTracker();
        tracker.track("monitor_start");
    }
}
