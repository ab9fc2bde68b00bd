/*
 * Orders AppInfoData by time, largest first, by passing the two arguments to compareValues in
 * reverse order.
 */
package app.timeline;

import com.w.applimit.ui.main.TodayDetailFragment;

import java.util.Comparator;

public final class UsageTimeComparator<T> implements Comparator {
  @Override
  public final int compare(Object t, Object t1) {
    return kotlin.comparisons.ComparisonsKt.compareValues(((TodayDetailFragment.AppInfoData) t1).time, ((TodayDetailFragment.AppInfoData) t).time);
  }
}
