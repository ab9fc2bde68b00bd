/*
 * Links a sidebar of time labels to the fragment's RecyclerView. On selection, the hour is read
 * from the label text before the first colon. It is looked up in one of two hour-to-position maps,
 * picked by the fragment's viewMode, and the list scrolls there, followed by a vibration.
 * scrollToHour also posts a delayed refresh of the target item and keeps that callback in
 * pendingScroll. While the sidebar is touched, the coordinator layout is told not to intercept
 * touch events.
 */
package app.timeline;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ViewUpdateRunnable;
import app.usage2.UsageUtilKt;

import com.w.applimit.R;
import com.w.applimit.ui.main.TimeConfettiFragment;
import com.w.utilskt_appusage.view.LetterSidebar;

public final class TimeSidebarListener implements LetterSidebar.OnLetterChangeListener {

  /**
   * Holds the callback of the most recent scheduled refresh; it starts as NoOpAction so the first
   * scrollToHour has a value to wrap.
   */
  public kotlin.jvm.internal.Lambda pendingScroll = NoOpAction.INSTANCE;

  public final TimeConfettiFragment fragment;

  public TimeSidebarListener(TimeConfettiFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onTouchChanged(boolean touched) {

    UsageUtilKt.debugLog(this, "isTouch " + touched);

    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(2131297118);
    if (coordinatorLayout != null) {
      // Stops ancestors from intercepting the gesture while the finger is on the sidebar, and
      // allows it again when touched becomes false.
      coordinatorLayout.requestDisallowInterceptTouchEvent(touched);
    }
  }

  @Override public final void onLetterSelected(int index, String letter) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(letter, "letter");
    UsageUtilKt.debugLog(this, letter + "，" + index);

    Number hourIndex = null;
    // A label such as "13:00" gives hour 13; text before the colon that is not a number makes
    // parseInt throw.
    int hour = Integer.parseInt((String) kotlin.text.StringsKt.split(letter, new String[] { ":" }, false, 0).get(0));

    TimeConfettiFragment fragment = this.fragment;
    // viewMode 1 searches hourIndex; any other mode searches pendingIndexMap with the same
    // fallback rules.
    if (fragment.viewMode == 1) {
      Object pos = fragment.hourIndex.get(hour);
      if (pos == null) {
        // fall back to the next hour that has entries
        for (int i = hour + 1; i < 24; i++) {
          pos = fragment.hourIndex.get(Integer.valueOf(i));
          if (pos != null) {
            break;
          }
        }
      }
      // If no hour from the selected one up to 23 has an entry but the map is not empty, the last
      // adapter item is used. For example, selecting 20 when only hours 8 and 9 are mapped scrolls
      // to itemCount - 1. An empty map leaves pos null, and no scroll happens.
      if (pos == null && fragment.hourIndex.size() != 0) {
        RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
        RecyclerView.Adapter recyclerview = recyclerView.getAdapter();
        int itemSizes = recyclerview != null ? recyclerview.getItemCount() : 0;
        pos = itemSizes - 1;
      }
      hourIndex = (Number) pos;
      if (hourIndex != null) {
        scrollToHour(hourIndex.intValue());
      }
    } else {
      Object pos = fragment.pendingIndexMap.get(hour);
      if (pos == null) {
        for (int i = hour + 1; i < 24; i++) {
          pos = fragment.pendingIndexMap.get(Integer.valueOf(i));
          if (pos != null) {
            break;
          }
        }
      }

      if (pos == null && fragment.pendingIndexMap.size() != 0) {
        RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
        RecyclerView.Adapter recyclerview = recyclerView.getAdapter();
        int itemSizes = recyclerview != null ? recyclerview.getItemCount() : 0;
        pos = itemSizes - 1;
      }
      hourIndex = (Number) pos;
      if (hourIndex != null) {
        scrollToHour(hourIndex.intValue());
      }
    }

    TimeConfettiFragment.vibrate(fragment);
  }

  /**
   * Index 0 scrolls to the top, and other indexes scroll one row above the target. For example,
   * index 10 of 30 items lands on position 9. The exception is the last four positions (index >=
   * size - 4): index 27 of 30 lands on 27 itself.
   */
  public final void scrollToHour(int index) {
    int scrollHeight = 0;

    if (index != 0) {
      RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      int size = adapter != null ? adapter.getItemCount() : 0;
      if (index >= (size - 4)) {
        scrollHeight = index;
      } else {
        scrollHeight = index -1;
      }
    }

    RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.recyclerView);
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;
    if (layoutManager != null) {
      // Offset 0 aligns the chosen position with the top edge when the list can scroll that far.
      layoutManager.scrollToPositionWithOffset(scrollHeight, 0);
    }

    View recyclerView2 = fragment._$_findCachedViewById(R.id.recyclerView);
    if (recyclerView2 != null) {
      Runnable removeView = new ViewUpdateRunnable(4, pendingScroll);
      recyclerView2.removeCallbacks(removeView);
    }

    // The new refresh is stored in pendingScroll before posting; it rebinds the unadjusted index
    // 200 ms later.
    pendingScroll = new ItemRefreshAction(fragment, index);

    View recyclerView3 = fragment._$_findCachedViewById(R.id.recyclerView);
    if (recyclerView3 != null) {
      recyclerView3.postDelayed(new ViewUpdateRunnable(4, pendingScroll), 200);
    }
  }
}
