package app.usage;

import java.util.List;

import app.usage2.TimeUtils;

/**
 * One stretch of an app's use: its length in ms and the start/end times of its spans, in pairs.
 */
public class UsageSlice {
    public final String packageName;
    public final long duration;
    public final List<Long> events;
    public final List<Long> timestamps;

    public UsageSlice(String packageName, long duration, List<Long> events) {
        this.packageName = packageName;
        this.duration = duration;
        this.events = events;
        // timestamps is the same list object as events, so a change through one shows in the
        // other.
        this.timestamps = events;
    }

    /** Hour ("HH") of the first time, or null without times. */
    public final String getHourKey() {
        // A slice from 09:50 to 10:20 gives "09" here and "10" from getEndHourKey.
        return this.events == null || this.events.isEmpty() ? null : TimeUtils.formatHour(this.events.get(0));
    }

    /** Hour ("HH") of the last time, or null without times. */
    public final String getEndHourKey() {
        return this.events == null || this.events.isEmpty() ? null : TimeUtils.formatHour(this.events.get(this.events.size() - 1));
    }

    public final String startHour() {
        return getHourKey();
    }

    public final String endHour() {
        return getEndHourKey();
    }
}
