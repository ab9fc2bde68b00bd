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
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.chart.ui.ChartUpdateDispatcher;
import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.listener.MultiActionListener;
import app.ui.listeners.NotificationComparator;
import app.usage.AppEvent;
import app.util.ScreenUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The week's notifications: a bar per day and the apps by how many notifications they posted.
 */
public final class WeekDetailNotificationFragment extends WeekBaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /** Each day's usage; the adapter and the chart listener keep this same list. */
    public final ArrayList<ArrayList<AppEvent>> weekAllTimeList = new ArrayList<>();
    public final ArrayList<ArrayList<AppEvent>> usageStatsWeekList = weekAllTimeList;
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());
    public Disposable refreshDisposable;

    /** Counts the notifications per package; the apps with most come first. */
    public final ArrayList<WeekNotificationData> groupByApp(ArrayList<AppEvent> events) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (AppEvent event : events) {
            Integer count = counts.get(event.packageName);
            counts.put(event.packageName, (count == null ? 0 : count) + 1);
        }
        ArrayList<WeekNotificationData> result = new ArrayList<>();
        for (String packageName : counts.keySet()) {
            CharSequence label = null;
            try {
                PackageInfo packageInfo = getAppPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    label = packageInfo.applicationInfo.loadLabel(getAppPackageManager());
                }
            } catch (Exception ignored) {
            }
            result.add(new WeekNotificationData(label != null ? label.toString() : packageName, packageName, counts.get(packageName)));
        }
        Collections.sort(result, new NotificationComparator<>());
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
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(12, this));
        findCachedViewById(R.id.tv_collapse).setOnClickListener(new ClickDispatcher(16, this));
        ((RecyclerView) findCachedViewById(R.id.rv_item_days_detail)).setAdapter(
                new WeekAppNotificationInfoAdapter(getHostActivity(), weekInfo, weekAllTimeList, ScreenUtils.screenSize[0]));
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
            refreshDisposable = Observable.create(new MultiActionListener(13, this, data)).subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChartUpdateDispatcher(16, this), e -> ((Throwable) e).printStackTrace());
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

    /** One app's notifications over the week; icon and color are filled in when the row is shown. */
    public static final class WeekNotificationData {
        public final String title;
        public final String packageName;
        public final int duration;
        public Bitmap icon;
        public Integer color;

        public WeekNotificationData(String title, String packageName, int duration) {
            this.title = title;
            this.packageName = packageName;
            this.duration = duration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WeekNotificationData)) {
                return false;
            }
            WeekNotificationData other = (WeekNotificationData) o;
            return Objects.equals(title, other.title) && Objects.equals(packageName, other.packageName) && duration == other.duration;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, packageName, duration);
        }

        @Override
        public String toString() {
            return "WeekNotificationData(title=" + title + ", packageName=" + packageName + ", duration=" + duration + ")";
        }
    }

    /** One day's bar: the notifications of that day. */
    public static final class NotificationDayInfo {
        public final int time;
        public final int color;

        public NotificationDayInfo(int time, int color) {
            this.time = time;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NotificationDayInfo && ((NotificationDayInfo) o).time == time && ((NotificationDayInfo) o).color == color;
        }

        @Override
        public int hashCode() {
            return time * 31 + color;
        }

        @Override
        public String toString() {
            return "NotificationDayInfo(time=" + time + ", color=" + color + ")";
        }
    }

    public static class WeekNotificationInfo {
        public final ArrayList<NotificationDayInfo> dayList;
        public final ArrayList<WeekNotificationData> appList;

        public WeekNotificationInfo(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            this.dayList = dayList;
            this.appList = appList;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WeekNotificationInfo && Objects.equals(dayList, ((WeekNotificationInfo) o).dayList)
                    && Objects.equals(appList, ((WeekNotificationInfo) o).appList);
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

    public static class NotificationInfoData extends WeekNotificationInfo {
        public NotificationInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekNotificationInfoData extends NotificationInfoData {
        public WeekNotificationInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }

    public static final class WeekInfoData extends WeekNotificationInfoData {
        public WeekInfoData(ArrayList<NotificationDayInfo> dayList, ArrayList<WeekNotificationData> appList) {
            super(dayList, appList);
        }
    }
}
