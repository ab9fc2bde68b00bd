package com.w.applimit.ui.main;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.chart.ui.ChartUpdateDispatcher;
import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.listener.MultiActionListener;
import app.ui.listeners.WeekDetailComparator;
import app.usage.PkgUsageInfo;
import app.util.ScreenUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The week's launch counts: a bar per day and the apps by how often they were opened.
 */
public final class WeekDetailLauncherFragment extends WeekBaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /** Each day's usage; the adapter and the chart listener keep this same list. */
    public final ArrayList<ArrayList<PkgUsageInfo>> weekAllTimeList = new ArrayList<>();
    public final ArrayList<ArrayList<PkgUsageInfo>> usageStatsWeekList = weekAllTimeList;
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());
    public Disposable refreshDisposable;

    /** Sums the launches per package; the apps opened most come first. */
    public final ArrayList<LauncherDetailData> groupByApp(ArrayList<PkgUsageInfo> usageList) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (PkgUsageInfo info : usageList) {
            Integer count = counts.get(info.getPackageName());
            counts.put(info.getPackageName(), (count == null ? 0 : count) + info.count);
        }
        ArrayList<LauncherDetailData> result = new ArrayList<>();
        for (String packageName : counts.keySet()) {
            CharSequence label = null;
            try {
                PackageInfo packageInfo = getAppPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    label = packageInfo.applicationInfo.loadLabel(getAppPackageManager());
                }
            } catch (Exception ignored) {
            }
            result.add(new LauncherDetailData(label != null ? label.toString() : packageName, packageName, null, null, 1.0f,
                    counts.get(packageName)));
        }
        Collections.sort(result, new WeekDetailComparator<>());
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week_count, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(11, this));
        findCachedViewById(R.id.tv_collapse).setOnClickListener(new ClickDispatcher(15, this));
        ((RecyclerView) findCachedViewById(R.id.rv_item_days_detail)).setAdapter(
                new WeekAppLauncherInfoAdapter(getHostActivity(), weekInfo, weekAllTimeList, ScreenUtils.screenSize[0]));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        if (!isLoaded) {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swiperefreshlayout);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        loadWeekData(isLoaded, data -> {
            isLoaded = true;
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
            refreshDisposable = Observable.create(new MultiActionListener(12, this, data)).subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChartUpdateDispatcher(15, this), e -> ((Throwable) e).printStackTrace());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /** One app's launches over the week; icon and color are filled in when the row is shown. */
    public static final class LauncherDetailData {
        public final String title;
        public final String packageName;
        public Bitmap icon;
        public Integer color;
        public float scale;
        public final int duration;

        public LauncherDetailData(String title, String packageName, Bitmap icon, Integer color, float scale, int duration) {
            this.title = title;
            this.packageName = packageName;
            this.icon = icon;
            this.color = color;
            this.scale = scale;
            this.duration = duration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LauncherDetailData)) {
                return false;
            }
            LauncherDetailData other = (LauncherDetailData) o;
            return Objects.equals(title, other.title) && Objects.equals(packageName, other.packageName)
                    && Objects.equals(icon, other.icon) && Objects.equals(color, other.color)
                    && scale == other.scale && duration == other.duration;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, packageName, icon, color, scale, duration);
        }

        @Override
        public String toString() {
            return "LauncherDetailData(title=" + title + ", packageName=" + packageName + ", icon=" + icon + ", color=" + color
                    + ", scale=" + scale + ", duration=" + duration + ")";
        }
    }

    /** One day's bar: the launches of that day. */
    public static final class LauncherDayInfo {
        public final int time;
        public final int color;

        public LauncherDayInfo(int time, int color) {
            this.time = time;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LauncherDayInfo && ((LauncherDayInfo) o).time == time && ((LauncherDayInfo) o).color == color;
        }

        @Override
        public int hashCode() {
            return time * 31 + color;
        }

        @Override
        public String toString() {
            return "LauncherDayInfo(time=" + time + ", color=" + color + ")";
        }
    }

    public static class WeekLauncherInfo {
        public final ArrayList<LauncherDayInfo> dayList;
        public final ArrayList<LauncherDetailData> appList;

        public WeekLauncherInfo(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            this.dayList = dayList;
            this.appList = appList;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WeekLauncherInfo && Objects.equals(dayList, ((WeekLauncherInfo) o).dayList)
                    && Objects.equals(appList, ((WeekLauncherInfo) o).appList);
        }

        @Override
        public int hashCode() {
            return dayList.hashCode() * 31 + appList.hashCode();
        }

        @Override
        public String toString() {
            return "WeekInfoData(dayList=" + dayList + ", appList=" + appList + ")";
        }
    }

    public static class LauncherInfoData extends WeekLauncherInfo {
        public LauncherInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekLauncherInfoData extends LauncherInfoData {
        public WeekLauncherInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekInfoData extends WeekLauncherInfoData {
        public WeekInfoData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }

    public static final class LauncherWeekData extends WeekInfoData {
        public LauncherWeekData(ArrayList<LauncherDayInfo> dayList, ArrayList<LauncherDetailData> appList) {
            super(dayList, appList);
        }
    }
}
