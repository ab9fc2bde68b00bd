/*
 * Forwards debug logs to UsageUtilKt.debugLog and returns the PollingTimer that
 * UsageUtilKt.createPollingTimer gives.
 */
package support;

import app.usage2.PollingTimer;
import app.usage2.UsageUtilKt;

public final class CommonUtils {
    public static void log(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }

    public static PollingTimer clickThrottle() {
        return UsageUtilKt.createPollingTimer();
    }
}
