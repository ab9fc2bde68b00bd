/*
 * Runnable with a kind code and an untyped target, letting one class serve several deferred UI
 * updates. Kind 0 reveals a MainActivity container, 1 starts a refresh on SettingMainPicActivity,
 * 2 reveals the weekly screen's ad card, and 3 sets up the collapsed state of the today limitation
 * section in TimeConfettiFragment. Any other kind runs the target as a Kotlin Function0. The
 * target is cast by kind, so a mismatched pair fails with ClassCastException, which only case 3
 * catches.
 */
package app.ui.listeners;

import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.refreshlayoutview.RefreshLayoutView;
import com.w.applimit.R;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SettingMainPicActivity;
import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.main.TimeConfettiFragment;

import app.timeline.TimelineToggleListener;
import app.usage2.UsageUtilKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class ViewUpdateRunnable implements Runnable {
    /**
     * Selects the branch; values above 3, and negative values, all fall to the Function0 branch.
     */
    public final int kind;
    public final Object target;

    public ViewUpdateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                UsageUtilKt.debugLog(mainActivity, "main ing  view");
                View containerView = mainActivity.findCachedView(R.id.main_unid_view);
                containerView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                SettingMainPicActivity settingMainPicActivity = (SettingMainPicActivity) target;
                Intrinsics.checkNotNullParameter(settingMainPicActivity, "this$0");
                // A null layout makes the whole branch a no-op.
                RefreshLayoutView refreshLayout = settingMainPicActivity.refreshLayout;
                if (refreshLayout != null) {
                    // This shows the spinner and then calls the stored refresh listener directly,
                    // so the reload starts as it would after a pull; when no listener is set, only
                    // the spinner appears.
                    refreshLayout.setRefreshing(true);
                    SwipeRefreshLayout.OnRefreshListener refreshListener = refreshLayout.refreshListener;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                return;
            }
            case 2: {
                WeeklyNewspaperActivity weeklyNewspaperActivity = (WeeklyNewspaperActivity) target;
                Intrinsics.checkNotNullParameter(weeklyNewspaperActivity, "this$0");
                // The cached view is cast to CardView before it is made visible, so the ad_layout
                // id must map to a CardView.
                View cachedView = weeklyNewspaperActivity.getCachedView(R.id.ad_layout);
                ((CardView) cachedView).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                TimeConfettiFragment timeConfettiFragment = (TimeConfettiFragment) target;
                Intrinsics.checkNotNullParameter(timeConfettiFragment, "this$0");
                try {
                    TextView moreView = (TextView) timeConfettiFragment.findCachedView(R.id.today_limitation_more);
                    // Taps on the more text go to TimelineToggleListener with code 3, while the
                    // container and list below start hidden.
                    moreView.setOnClickListener(new TimelineToggleListener(timeConfettiFragment, 3));
                    LinearLayout ll_showing_container = (LinearLayout) timeConfettiFragment.findCachedView(R.id.ll_showing_container2);
                    // The showing container and the detail list both start collapsed; only the
                    // more text stays visible.
                    ll_showing_container.setVisibility(View.GONE);
                    RecyclerView detail_limitation_list2 = (RecyclerView) timeConfettiFragment.findCachedView(R.id.recyclerView);
                    detail_limitation_list2.setVisibility(View.GONE);
                    TextView today_limitation_more = (TextView) timeConfettiFragment.findCachedView(R.id.today_limitation_more);
                    TextPaint paint = today_limitation_more.getPaint();
                    // Underline the "more" text
                    paint.setFlags(8);
                    // setFlags above replaced every paint flag, anti-alias included, so
                    // anti-aliasing is turned back on here.
                    TextView today_limitation_more2 = (TextView) timeConfettiFragment.findCachedView(R.id.today_limitation_more);
                    TextPaint paint2 = today_limitation_more2.getPaint();
                    paint2.setAntiAlias(true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                Function0 function0 = (Function0) target;
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                // This lets a Kotlin lambda be posted wherever a Runnable is required.
                function0.invoke();
                return;
            }
        }
    }
}
