/*
 * Forwards an object and its message to UsageUtilKt.debugLog unchanged.
 */
package usage2;

import app.usage2.UsageUtilKt;

public final class LogUtils {
    public static void debugLog(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
