/*
 * Lets Java code reach the Kotlin debug logger; obj and msg go unchanged to UsageUtilKt.debugLog.
 */
package app.usage2;

public final class DebugLogger {
    public static void debugLog(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
