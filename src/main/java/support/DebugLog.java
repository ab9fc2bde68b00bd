/*
 * Forwards an object and its message to UsageUtilKt.debugLog unchanged.
 */
package support;

import app.usage2.UsageUtilKt;

public final class DebugLog {
    public static void log(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
