/*
 * Orders CheckAppListActivity.AppLimitItem entries by time, largest first, because compareValues
 * receives the second item before the first.
 */
package app.ui.listeners;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.Comparator;

public final class CheckAppComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CheckAppListActivity.AppLimitItem) t2).time, ((CheckAppListActivity.AppLimitItem) t).time);
    }
}
