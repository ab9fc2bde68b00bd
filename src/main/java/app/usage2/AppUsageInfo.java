package app.usage2;

/**
 * The app in the foreground: its package, since when (ms) and for how long it has been counted.
 */
public final class AppUsageInfo {
    public String packageName = "";
    public long startTime;
    public long duration;

    /**
     * The time stamp is startTime under another name; setting either one sets both.
     */
    public final long getTimeStamp() {
        return this.startTime;
    }

    public final void setTimeStamp(long timeStamp) {
        this.startTime = timeStamp;
    }
}
