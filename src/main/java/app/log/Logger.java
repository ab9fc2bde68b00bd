/*
 * Forwards debug logging to UsageUtilKt.debugLog and the event-type check to
 * app.ads.Logger.isSpecialCode.
 */
package app.log;

import app.usage2.UsageUtilKt;

public final class Logger {
    public static void log(Object obj, String msg) {
        UsageUtilKt.debugLog(obj, msg);
    }

    public static boolean isTrackedEventType(int eventType) {
        return app.ads.Logger.isSpecialCode(eventType);
    }
}
