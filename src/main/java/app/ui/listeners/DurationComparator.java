/*
 * Sorts CheckAppListActivity.AppLimitItem rows by time in descending order by passing the second
 * argument first to compareValues.
 */
package app.ui.listeners;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.Comparator;

public final class DurationComparator<T> implements Comparator {
    // longer time first
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CheckAppListActivity.AppLimitItem) t2).time, ((CheckAppListActivity.AppLimitItem) t).time);
    }
}
