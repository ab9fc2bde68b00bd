package app.ui.listeners;

import b4.Logger;
import app.usage.AppEvent;
import app.usage.EventPair;

import java.util.Comparator;

/**
 * Sorts ascending by the timestamp of the first event. A pair with no first event counts as 0 and
 * sorts first.
 */
public final class UsageTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        long firstTime;
        AppEvent firstEvent = ((EventPair) first).first;
        long secondTime = 0;
        if (firstEvent != null) {
            firstTime = firstEvent.timestamp;
        } else {
            firstTime = 0;
        }
        AppEvent secondEvent = ((EventPair) second).first;
        if (secondEvent != null) {
            secondTime = secondEvent.timestamp;
        }
        return Logger.compareValues(firstTime, secondTime);
    }
}
