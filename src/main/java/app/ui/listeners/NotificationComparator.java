package app.ui.listeners;

import com.w.applimit.ui.main.WeekDetailNotificationFragment;

import java.util.Comparator;

/**
 * Both arguments must be WeekNotificationData, or the cast throws. Equal values compare as 0.
 */
public final class NotificationComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Swapped arguments sort by notification count in descending order, so the first row is the largest.
        return kotlin.comparisons.ComparisonsKt.compareValues(((WeekDetailNotificationFragment.WeekNotificationData) t2).duration, ((WeekDetailNotificationFragment.WeekNotificationData) t).duration);
    }
}
