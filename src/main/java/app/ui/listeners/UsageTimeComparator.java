/*
 * Orders EventPair values by the timestamp of their start event, oldest first. A pair with no
 * start event counts as timestamp 0.
 */
package app.ui.listeners;

import kotlin.comparisons.ComparisonsKt;
import app.usage.AppEvent;
import app.usage.EventPair;

import java.util.Comparator;

public final class UsageTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        long firstTime;
        AppEvent firstEvent = ((EventPair) first).start;
        long secondTime = 0;
        if (firstEvent != null) {
            firstTime = firstEvent.timeStamp;
        } else {
            firstTime = 0;
        }
        AppEvent secondEvent = ((EventPair) second).start;
        if (secondEvent != null) {
            secondTime = secondEvent.timeStamp;
        }
        // compareValues returns a negative, zero or positive result; for example, 100 against 250
        // is negative, so the first pair sorts earlier.
        return ComparisonsKt.compareValues(firstTime, secondTime);
    }
}
