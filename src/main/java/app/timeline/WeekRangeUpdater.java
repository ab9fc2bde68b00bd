/*
 * Kotlin two-argument function, called with a date string and an offset, that moves the activity's
 * range labels. It finds the date's index in TimeUtils' date list and derives a new start offset.
 * Both values are compared with the integer tags on the leftTv and rightTv switchers. When either
 * differs, it animates both labels, stores the new tags and updates titles. It then clears the
 * week cache key and every fragment's loaded flag, shows the current page's refresh spinner, and
 * reloads the data.
 */
package app.timeline;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.usage2.TimeUtils;

import com.w.applimit.R;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.view.TextWarpSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeekRangeUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<String, Integer, kotlin.Unit> {

  public final WeekDataActivity activity;

  public WeekRangeUpdater(WeekDataActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public final kotlin.Unit invoke(String dateValue, Integer offsetValue) {
    String date = (String) dateValue;
    int offsetDate = ((Number) offsetValue).intValue();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");

    ArrayList<Long> dateList = TimeUtils.INSTANCE.getDateList();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // index of the last day in the list that matches the given date
    int dateIndex = 0;
    int index = 0;
    for (Object dayValue : dateList) {
      int next = index + 1;
      long day = ((Number) dayValue).longValue();

      // Every day is formatted as yyyy-MM-dd before comparing; a date not found in the list leaves
      // dateIndex at 0.
      if (kotlin.jvm.internal.Intrinsics.areEqual(TimeUtils.formatDate(day, simpleDateFormat), date)) {
        dateIndex = index;
      }
      index = next;
    }

    TextWarpSwitcher startView = (TextWarpSwitcher) activity.getCachedView(R.id.leftTv);

    // Tags are parsed as integers, so each switcher needs a numeric tag before this runs.
    String tag = startView.getTag().toString();
    int minOffset = Integer.parseInt(tag);
    TextWarpSwitcher endView = (TextWarpSwitcher) activity.getCachedView(R.id.rightTv);
    tag = endView.getTag().toString();
    int maxOffset = Integer.parseInt(tag);

    // The start is one less than offset plus index; for example, offset -6 and date index 10 give
    // start 3 and end 10.
    int newMinOffset = offsetDate + dateIndex - 1;

    boolean isEqual = minOffset == newMinOffset
        && maxOffset == dateIndex;

    if (!isEqual) {
      startView = (TextWarpSwitcher) activity.getCachedView(R.id.leftTv);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startView, "startTv");
      // The animations take the old tag values as their origin, so they run before the tags are
      // overwritten.
      WeekDataActivity.updateAnimation(activity, startView, minOffset, newMinOffset);

      endView = (TextWarpSwitcher) activity.getCachedView(R.id.rightTv);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(endView, "endTv");
      WeekDataActivity.updateAnimation(activity, endView, maxOffset, dateIndex);

      startView = (TextWarpSwitcher) activity.getCachedView(R.id.leftTv);
      startView.setTag(Integer.valueOf(newMinOffset));
      endView = (TextWarpSwitcher) activity.getCachedView(R.id.rightTv);

      endView.setTag(Integer.valueOf(dateIndex));

      activity.updateTitles();
      WeekDataActivity.WeekDataBean cacheWeekData = activity.weekData;
      // An empty cacheDate never equals WeekDataLoader's "year-month" key, so the next load
      // recomputes.
      cacheWeekData.cacheDate = "";

      ArrayList fragmentItems = activity.fragmentItems;
      Iterator fragments = fragmentItems.iterator();
      while (fragments.hasNext()) {
        ((WeekDataActivity.WeekFragmentItem) fragments.next()).fragment.isLoaded = false;
      }

      // Only the page the ViewPager currently shows gets the spinner, and a missing view is
      // skipped.
      SwipeRefreshLayout refreshView = (SwipeRefreshLayout) ((WeekDataActivity.WeekFragmentItem) fragmentItems.get(
          ((ViewPager) activity.getCachedView(R.id.viewPager)).getCurrentItem()))
          .fragment.findCachedViewById(R.id.swiperefreshlayout);

      if (refreshView != null) {
        refreshView.setRefreshing(true);
      }

      WeekDataActivity.refreshData(activity);
    }

    return kotlin.Unit.INSTANCE;
  }
}
