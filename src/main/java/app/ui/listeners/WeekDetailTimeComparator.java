/*
 * Sorts WeekDetailFragment.AppInfoData by time, largest first, by comparing the arguments in
 * reverse; times 5 and 10 put the 10 entry first.
 */
package app.ui.listeners;

import kotlin.comparisons.ComparisonsKt;
import com.w.applimit.ui.main.WeekDetailFragment;

import java.util.Comparator;

public final class WeekDetailTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((WeekDetailFragment.AppInfoData) second).time, ((WeekDetailFragment.AppInfoData) first).time);
    }
}
