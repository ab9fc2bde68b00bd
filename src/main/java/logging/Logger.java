/*
 * Sends both log and debug messages to UsageUtilKt.debugLog with the same object and text, so the
 * two methods behave the same.
 */
package logging;

import app.usage2.UsageUtilKt;

public final class Logger {
    public static void log(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }

    public static void debug(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
