package app.usage;

/**
 * One usage event as read from UsageStatsManager or the useEventTable. The fields are mutable:
 * the pairing code clamps times and rewrites STOPPED as PAUSED in place.
 */
public final class AppEvent {
    public String packageName;
    public String className;
    public int eventType;
    public long timeStamp;

    public AppEvent(String packageName, String className, int eventType, long timeStamp) {
        this.packageName = packageName;
        this.className = className;
        this.eventType = eventType;
        this.timeStamp = timeStamp;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * An alias of getPackageName; both read packageName.
     */
    public final String getPkgName() {
        return this.packageName;
    }

    public final int getEventType() {
        return this.eventType;
    }

    /**
     * getType and setType share eventType with getEventType.
     */
    public final int getType() {
        return this.eventType;
    }

    public final void setType(int type) {
        this.eventType = type;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * getTime and setTime use the same timeStamp, so a time clamped through setTime also shows in
     * getTimeStamp.
     */
    public final long getTime() {
        return this.timeStamp;
    }

    public final void setTime(long time) {
        this.timeStamp = time;
    }

    @Override
    public final String toString() {
        return "AppEvent(packageName=" + this.packageName + ", className=" + this.className + ", eventType=" + this.eventType + ", timeStamp=" + this.timeStamp + ')';
    }
}
