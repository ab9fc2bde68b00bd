/*
 * Forwards both checks to app.ads.Logger: isTracked goes to isSpecialCode and v to roundUpMinutes.
 */
package app.util;

public final class Logger {
    public static boolean isTracked(int eventType) {
        return app.ads.Logger.isSpecialCode(eventType);
    }

    public static float v(float max) {
        return app.ads.Logger.roundUpMinutes(max);
    }
}
