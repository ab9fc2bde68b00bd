/*
 * Orders WeekDetailFragment.AppInfoData by time in descending order by swapping the arguments, so
 * an entry with time 10 sorts before one with 5.
 */
package app.ui.listeners;

import kotlin.comparisons.ComparisonsKt;
import com.w.applimit.ui.main.WeekDetailFragment;

import java.util.Comparator;

public final class WeekDetailTotalComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((WeekDetailFragment.AppInfoData) second).time, ((WeekDetailFragment.AppInfoData) first).time);
    }
}
