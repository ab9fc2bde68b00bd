/*
 * Comparator for app limitation list items that hands the second item's time to compareValues
 * before the first item's, which reverses the natural order so bigger times sort ahead.
 */
package app.ui.listeners;

import com.w.applimit.ui.SkipHealthAppListActivity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AppEntryComparator<T> implements Comparator {
    // Orders entries by time, largest first
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SkipHealthAppListActivity.AppLimitationItem) second).time, ((SkipHealthAppListActivity.AppLimitationItem) first).time);
    }
}
