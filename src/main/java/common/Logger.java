/*
 * Forwards the time range check, unchanged, to app.ads.Logger.isInTimeRange, with the start time,
 * the end time and the active days.
 */
package common;

import java.util.List;

public final class Logger {
    public static boolean isWithinTimeRange(int startHour, int startMinute, int endHour, int endMinute, List activeDays) {
        return app.ads.Logger.isInTimeRange(startHour, startMinute, endHour, endMinute, activeDays);
    }
}
