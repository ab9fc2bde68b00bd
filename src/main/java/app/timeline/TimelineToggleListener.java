/*
 * Click handler for a timeline fragment whose constructor mode selects one of four actions. Mode 0
 * switches the list between the fragment's two grid lists and tracks the choice in
 * fragment.viewMode. Mode 1 opens the sleep-duration display. Mode 2 shows a toast with the
 * longest-idle tag that TimelineUiUpdater stores on a FrameLayout. Any other mode reveals a hidden
 * container and list, and on older platform levels also clicks a TextView.
 */
package app.timeline;

import com.w.applimit.R;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BubbleChart;
import com.w.applimit.adapter.TimeLine2AppAdapter;
import com.w.applimit.ui.main.TimeConfettiFragment;

import app.util.ScreenUtils;
import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineToggleListener implements View.OnClickListener {
    public final int mode;
    public final TimeConfettiFragment fragment;

    public TimelineToggleListener(TimeConfettiFragment timeConfettiFragment, int i) {
        this.mode = i;
        this.fragment = timeConfettiFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        TimeConfettiFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                // viewMode 1 means usageGrids is showing. The click swaps in timeLineList and sets
                // 2, and any other value swaps in usageGrids and sets 1, so repeated clicks
                // alternate.
                if (fragment.viewMode == 1) {
                    ((TextView) fragment.findCachedView(2131297121)).setText(fragment.getString(2131821087));

                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(2131297123);
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    // A new adapter is built on each toggle. Its height argument is screenSize[1]
                    // minus the chart's layout height.
                    recyclerView.setAdapter(new TimeLine2AppAdapter(activity, fragment.timeLineList, ScreenUtils.screenSize[1] - ((BubbleChart) fragment.findCachedView(2131297114)).getLayoutParams().height));
                    fragment.viewMode = 2;
                    return;
                }
                ((TextView) fragment.findCachedView(2131297121)).setText(fragment.getString(2131821086));

                RecyclerView recyclerView2 = (RecyclerView) fragment.findCachedView(2131297123);
                FragmentActivity activity2 = fragment.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity2, "requireActivity()");
                recyclerView2.setAdapter(new TimeLine2AppAdapter(activity2, fragment.usageGrids, ScreenUtils.screenSize[1] - ((BubbleChart) fragment.findCachedView(2131297114)).getLayoutParams().height));
                fragment.viewMode = 1;
                return;
            case 1:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                fragment.showSleepDuration();
                return;
            case 2:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                Object tag = ((FrameLayout) fragment.findCachedView(2131296754)).getTag();
                // Does nothing while the tag is null or empty, which is the case until
                // TimelineUiUpdater mode 1 has set it.
                if (!TextUtils.isEmpty(tag != null ? tag.toString() : null)) {
                    ToastUtils.showToast(String.valueOf(((FrameLayout) fragment.findCachedView(2131296754)).getTag()));
                    return;
                }
                return;
            default:
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                fragment.findCachedView(R.id.today_limitation_more).setVisibility(View.GONE);
                fragment.findCachedView(R.id.ll_showing_container2).setVisibility(View.VISIBLE);
                fragment.findCachedView(R.id.recyclerView).setVisibility(View.VISIBLE);
                // The extra performClick only runs below API level 28. On 28 and above, only the
                // visibility changes apply.
                if (Build.VERSION.SDK_INT < 28) {
                    ((TextView) fragment.findCachedView(2131297069)).performClick();
                    return;
                }
                return;
        }
    }
}
