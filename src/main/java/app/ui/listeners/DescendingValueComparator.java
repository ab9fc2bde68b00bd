/*
 * Sorts PkgUsageInfo entries by useTime in descending order by passing the second argument to
 * compareValues first.
 */
package app.ui.listeners;

import app.usage.PkgUsageInfo;

import java.util.Comparator;

public final class DescendingValueComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((PkgUsageInfo) t2).useTime, ((PkgUsageInfo) t).useTime);
    }
}
