/*
 * Compares two UsageStats by total foreground time with the arguments swapped, so 300000 ms sorts
 * ahead of 120000 ms and equal times compare as 0.
 */
package app.ui.listeners;

import android.app.usage.UsageStats;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class UsageTimeComparator2<T> implements Comparator {
    // Orders by foreground time, longest first.
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((UsageStats) second).getTotalTimeInForeground(), ((UsageStats) first).getTotalTimeInForeground());
    }
}
