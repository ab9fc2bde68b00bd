package app.ui.listeners;

import kotlin.comparisons.ComparisonsKt;

import com.w.applimit.ui.CheckAppListActivity;

import java.util.Comparator;

// Comparator used to sort items by their time in descending order
public final class AppSizeComparator<T> implements Comparator {

    /**
     * Arguments are swapped so a larger time sorts first. Both objects must be AppLimitItem, or
     * the cast throws ClassCastException.
     */
    @Override
    public final int compare(Object t, Object t2) {

        // Cast to AppLimitItem and compare the time (descending)
        return ComparisonsKt.compareValues(
                ((CheckAppListActivity.AppLimitItem) t2).time,
                ((CheckAppListActivity.AppLimitItem) t).time);
    }
}
