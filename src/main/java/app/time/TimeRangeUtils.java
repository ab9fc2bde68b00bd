package app.time;

import java.util.List;

/**
 * Static pass-through to app.ads.Logger; it adds no logic of its own.
 */
public final class TimeRangeUtils {
    /** Whether now lies in start..end on one of activeDays (see app.ads.Logger.isInTimeRange). */
    public static boolean isInTimeRange(int startHour, int startMinute, int endHour, int endMinute, List activeDays) {
        return app.ads.Logger.isInTimeRange(startHour, startMinute, endHour, endMinute, activeDays);
    }
}
