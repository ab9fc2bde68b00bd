package monitor;

import android.content.Context;

/**
 * The state of the monitoring: whether it runs and since when.
 */
public final class MonitorCore {
    public final Context context;
    public boolean started;
    /**
     * Epoch milliseconds; zero until MonitorStarter stamps it.
     */
    public long startTime;

    public MonitorCore(Context context) {
        this.context = context;
    }
}
