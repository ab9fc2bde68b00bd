/*
 * Forwards debug logging to UsageUtilKt.debugLog, with the object and message unchanged.
 */
package app.logging;

import app.usage2.UsageUtilKt;

public final class Logger {
    public static void log(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }
}
