package app.ui.listeners;

import com.w.applimit.ui.main.WeekDetailUnlockFragment;

import java.util.Comparator;

/**
 * Both arguments must be UnlockItem, or the cast throws ClassCastException. Equal counts compare
 * as 0.
 */
public final class HourComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Swapped arguments sort the hours by unlock count in descending order, so the first row is the largest.
        return kotlin.comparisons.ComparisonsKt.compareValues(((WeekDetailUnlockFragment.UnlockItem) t2).unlockCount, ((WeekDetailUnlockFragment.UnlockItem) t).unlockCount);
    }
}
