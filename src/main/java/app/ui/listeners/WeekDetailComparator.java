/*
 * Sorts WeekDetailLauncherFragment.LauncherDetailData by duration, longest first: with durations
 * 30 and 90, swapping the arguments to compareValues puts 90 ahead.
 */
package app.ui.listeners;

import com.w.applimit.ui.main.WeekDetailLauncherFragment;

import java.util.Comparator;

public final class WeekDetailComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((WeekDetailLauncherFragment.LauncherDetailData) t2).duration, ((WeekDetailLauncherFragment.LauncherDetailData) t).duration);
    }
}
