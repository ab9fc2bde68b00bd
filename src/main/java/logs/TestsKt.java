/*
 * Hands a debug message and its object to UsageUtilKt.debugLog unchanged.
 */
package logs;

import app.usage2.UsageUtilKt;

public final class TestsKt {
    public static void debugLog(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
