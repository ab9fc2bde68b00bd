package app.ui.listeners;

import b4.Logger;
import com.w.applimit.ui.main.WeekDetailFragment;

import java.util.Comparator;

/**
 * Sorts by time in descending order, because the arguments are swapped.
 */
public final class WeekDetailTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Logger.compareValues(((WeekDetailFragment.AppInfoData) second).time, ((WeekDetailFragment.AppInfoData) first).time);
    }
}
