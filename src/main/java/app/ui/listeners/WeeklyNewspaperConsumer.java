/*
 * Receives the results of the weekly report's loads and also serves as the pull-to-refresh
 * listener. The mode fixed at construction decides what accept does with the emitted value. Mode 1
 * redraws the app-usage pie chart, and mode 2 shares the emitted string or asks for storage
 * permission. Modes 3, 4 and 5, and any other value, each fill one summary RecyclerView with at
 * most three items. The last branch also stops the refresh spinner, and onRefresh stops it at
 * once.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.w.applimit.R;
import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;

import app.usage.PkgUsageInfo;
import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.util.AppUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class WeeklyNewspaperConsumer implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    public final int mode;
    public final WeeklyNewspaperActivity activity;

    public WeeklyNewspaperConsumer(WeeklyNewspaperActivity weeklyNewspaperActivity, int i) {
        this.mode = i;
        this.activity = weeklyNewspaperActivity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        WeeklyNewspaperActivity injectedClass = this.activity;
        if (i == 1) {
            // The pie takes its usage list and fixed times from the activity's weekDataState; the
            // emitted weekData only goes to UsedTimeCallback.
            WeekDataActivity.WeekDataBean weekData = (WeekDataActivity.WeekDataBean) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            UsageUtilKt.log(injectedClass, "fragment isDetached 7");
            AppContextHolder pieChartHelper = (AppContextHolder) injectedClass.chartHelper.getValue();
            PieChart chart = (PieChart) injectedClass.getCachedView(2131296367);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chart, "appSituationPie");
            WeekDataActivity.WeekDataBean currentWeekData = injectedClass.weekDataState;
            ArrayList<PkgUsageInfo> appUsages = currentWeekData.usageStatsWeekAllList;
            double total = 0.0;
            // Sums a copy of the day fix times as a double. For example, 3600000 and 1800000 give
            // 5400000, which is then cast back to long.
            for (Iterator iterator = new ArrayList<>(currentWeekData.fixTimeList).iterator(); iterator.hasNext();) {
                Long l = (Long) iterator.next();
                total += (double) l;
            }
            long fixTime = (long) total;
            TimeUtils.formatTime(0L);
            UsedTimeCallback callback = new UsedTimeCallback(injectedClass, weekData);
            // Disposing the previous pie load first stops an earlier, slower load from reaching
            // the chart after this one. The new subscription is then stored in the same cache
            // field for the next call.
            Disposable disposable = pieChartHelper.cache;
            if (disposable != null) {
                disposable.dispose();
            }
            Context context = chart.getContext();
            Activity chartActivity;
            // Passes null when the chart's context isn't an Activity.
            if (context instanceof Activity) {
                chartActivity = (Activity) context;
            } else {
                chartActivity = null;
            }
            UsagePieUpdater source = new UsagePieUpdater(chart, pieChartHelper, appUsages, fixTime, chartActivity);
            // Observable.create runs UsagePieUpdater on an io thread, and its emissions reach
            // PieDataConsumer on the Android main thread.
            Observable observable = Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            PieDataConsumer consumer = new PieDataConsumer(chartActivity, pieChartHelper, callback, chart);
            Disposable observer = observable.subscribe(consumer);
            pieChartHelper.cache = observer;
        } else if (i == 2) {
            String str = (String) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // An empty or null string shows a snackbar asking for storage permission. Its action
            // requests that permission through WeeklyNewspaperClickListener mode 1.
            if (TextUtils.isEmpty(str)) {
                String string = injectedClass.getString(R.string.open_storage_permission);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.open_storage_permission)");
                String string2 = injectedClass.getString(R.string.confirm);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) injectedClass.getCachedView(R.id.swiperefreshlayout);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(refreshLayout, "refreshWeekLayout");
                UsageUtilKt.showSnackbar(string, string2, refreshLayout, new WeeklyNewspaperClickListener(injectedClass, 1));
                return;
            }
            // Otherwise the string is handed to AppUtils.shareContent under the app's name.
            AppUtils.shareContent(injectedClass, injectedClass.getString(R.string.app_name), " ", " ", str, ".provider");
        } else if (i == 3) {
            List list = (List) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // Adapters are set only while the activity is neither finishing nor backed out of.
            // Each list is cut to its first 3 items and copied: 5 items give items 0 to 2, and 2
            // items give both.
            if (!injectedClass.isFinishing() && !injectedClass.backPressed) {
                ((RecyclerView) injectedClass.getCachedView(2131297159)).setAdapter(new WeeklyNewspaperActivity.WeekAppInfoAdapter2(injectedClass, new WeekDetailFragment.WeekInfoData(new ArrayList<>(), new ArrayList<>(list.size() > 3 ? list.subList(0, 3) : list)), new ArrayList<>(), ScreenUtils.screenSize[0]));
            }
        } else if (i == 4) {
            List list = (List) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // Same guard and three-item cut, for the launcher data.
            if (!injectedClass.isFinishing() && !injectedClass.backPressed) {
                ((RecyclerView) injectedClass.getCachedView(2131297155)).setAdapter(new WeeklyNewspaperActivity.WeekAppLauncherInfoAdapter2(injectedClass, new WeekDetailLauncherFragment.WeekLauncherInfoData(new ArrayList<>(), new ArrayList<>(list.size() > 3 ? list.subList(0, 3) : list)), new ArrayList<>(), ScreenUtils.screenSize[0]));
            }
        } else if (i == 5) {
            List list2 = (List) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // Same guard and three-item cut, for the notification data.
            if (!injectedClass.isFinishing() && !injectedClass.backPressed) {
                ((RecyclerView) injectedClass.getCachedView(R.id.rvApp)).setAdapter(new WeeklyNewspaperActivity.WeekAppNotificationInfoAdapter2(injectedClass, new WeekDetailNotificationFragment.WeekNotificationInfoData(new ArrayList<>(), new ArrayList<>(list2.size() > 3 ? list2.subList(0, 3) : list2)), new ArrayList<>(), ScreenUtils.screenSize[0]));
            }
        } else {
            // Reached for any mode other than 1 to 5, including 0.
            List list3 = (List) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(injectedClass, "this$0");
            // Same guard and cut for the unlock data. The refresh spinner stops here only when the
            // activity is still live.
            if (!injectedClass.isFinishing() && !injectedClass.backPressed) {
                ((RecyclerView) injectedClass.getCachedView(R.id.screen_count)).setAdapter(new WeeklyNewspaperActivity.WeekAppUnlockInfoAdapter2(injectedClass, new WeekDetailUnlockFragment.WeekUnlockInfoData(new ArrayList<>(), new ArrayList<>(list3.size() > 3 ? list3.subList(0, 3) : list3)), ScreenUtils.screenSize[0]));
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) injectedClass.getCachedView(R.id.swiperefreshlayout);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
        // A pull starts no reload here; the spinner is simply hidden right away.
        WeeklyNewspaperActivity weeklyNewspaperActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weeklyNewspaperActivity, "this$0");
        ((SwipeRefreshLayout) weeklyNewspaperActivity.getCachedView(R.id.swiperefreshlayout)).setRefreshing(false);
    }
}
