package app.ui.listeners;

import kotlin.comparisons.ComparisonsKt;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.Comparator;

// Sorting comparator based on time (in descending order)
public final class AppSortComparator<T> implements Comparator {

    /**
     * Identical to AppSizeComparator: descending by time, and a non-AppLimitItem argument throws
     * on the cast.
     */
    @Override
    public final int compare(Object first, Object second) {

        // Cast the objects before comparing their time fields
        return ComparisonsKt.compareValues(((CheckAppListActivity.AppLimitItem) second).time,
                ((CheckAppListActivity.AppLimitItem) first).time);
    }
}
