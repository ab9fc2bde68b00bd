package app.usage;

import java.util.ArrayList;

/**
 * One package's merged foreground-service spans: time in whole seconds, the number of pairs and
 * the pairs themselves.
 */
public final class UseTimeEntry {
    public final String packageName;
    public long time;
    public int count;
    /**
     * Created once and never replaced. getDetails and getPairs return this same list, so callers
     * add pairs to it in place.
     */
    public final ArrayList<EventPair> eventPairs = new ArrayList<>();

    public UseTimeEntry(String packageName) {
        this.packageName = packageName;
    }

    public final ArrayList<EventPair> getDetails() {
        return this.eventPairs;
    }

    public final ArrayList<EventPair> getPairs() {
        return this.eventPairs;
    }
}
