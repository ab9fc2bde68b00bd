package monitor;

import android.content.Context;

/**
 * The single monitor of the process.
 */
public final class Monitor {
    /**
     * Volatile, so a Monitor written here is visible to other threads.
     */
    public static volatile Monitor instance;
    public final MonitorCore core;

    public Monitor(Context context) {
        this.core = new MonitorCore(context);
    }
}
