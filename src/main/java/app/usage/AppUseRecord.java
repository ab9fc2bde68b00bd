/*
 * Holds one package name and its event list together with a usage time that starts at zero and is
 * read and replaced through the getter and setter.
 */
package app.usage;

import java.util.ArrayList;

public final class AppUseRecord {
    public final String packageName;
    public long useTime;
    public final ArrayList<AppEvent> events;

    public AppUseRecord(String packageName, ArrayList events) {
        this.packageName = packageName;
        this.useTime = 0L;
        this.events = events;
    }

    public final String getPkgName() {
        return this.packageName;
    }

    public final long getUsedTime() {
        return this.useTime;
    }

    public final void setUsedTime(long usedTime) {
        this.useTime = usedTime;
    }
}
