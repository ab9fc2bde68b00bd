package model;

/**
 * A stretch of the day without phone use: when it starts ("HH:mm") and how long it lasts, in
 * minutes.
 */
public final class TimeSlot {
    public final String time;
    /**
     * Boxed minutes that may be null; check before unboxing.
     */
    public final Integer duration;

    public TimeSlot(String time, Integer duration) {
        this.time = time;
        this.duration = duration;
    }
}
