package com.w.applimit.ui.main;

import android.graphics.drawable.Drawable;
import java.util.Calendar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.chart.ui.ChartUpdateDispatcher;
import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.listener.MultiActionListener;
import app.ui.listeners.HourComparator;
import app.usage.AppEvent;
import app.util.ScreenUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The week's unlocks: a bar per day and the hours of the day by how often the phone was unlocked.
 */
public final class WeekDetailUnlockFragment extends WeekBaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /** Each day's usage; the adapter and the chart listener keep this same list. */
    public final ArrayList<ArrayList<AppEvent>> weekAllTimeList = new ArrayList<>();
    public final ArrayList<ArrayList<AppEvent>> usageStatsWeekList = weekAllTimeList;
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<>(), new ArrayList<>());
    public Disposable refreshDisposable;

    /** Counts the unlocks per hour of the day; the hours with most come first. */
    public final ArrayList<UnlockItem> groupByApp(ArrayList<AppEvent> events) {
        LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
        for (AppEvent event : events) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(event.timeStamp);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            Integer count = counts.get(hour);
            counts.put(hour, (count == null ? 0 : count) + 1);
        }
        ArrayList<UnlockItem> result = new ArrayList<>();
        for (Integer hour : counts.keySet()) {
            result.add(new UnlockItem(hour + App.instance.getString(R.string.hour_time) + " " + App.instance.getString(R.string.unlock_phone),
                    counts.get(hour)));
        }
        Collections.sort(result, new HourComparator<>());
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
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(13, this));
        findCachedViewById(R.id.tv_collapse).setOnClickListener(new ClickDispatcher(17, this));
        ((RecyclerView) findCachedViewById(R.id.rv_item_days_detail)).setAdapter(
                new WeekAppUnlockInfoAdapter(getHostActivity(), weekInfo, ScreenUtils.screenSize[0]));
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
            refreshDisposable = Observable.create(new MultiActionListener(14, this, data)).subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChartUpdateDispatcher(17, this), e -> ((Throwable) e).printStackTrace());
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

    /** One hour of the day and the unlocks in it over the week; icon and color are filled in when the row is shown. */
    public static final class UnlockItem {
        public final String title;
        public final int unlockCount;
        public Drawable icon;
        public Integer color;

        public UnlockItem(String title, int unlockCount) {
            this.title = title;
            this.unlockCount = unlockCount;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnlockItem)) {
                return false;
            }
            UnlockItem other = (UnlockItem) o;
            return Objects.equals(title, other.title) && unlockCount == other.unlockCount;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, unlockCount);
        }

        @Override
        public String toString() {
            return "UnlockItem(title=" + title + ", unlockCount=" + unlockCount + ")";
        }
    }

    /** One day's bar: the unlocks of that day. */
    public static final class UnlockDayInfo {
        public final int time;
        public final int color;

        public UnlockDayInfo(int time, int color) {
            this.time = time;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UnlockDayInfo && ((UnlockDayInfo) o).time == time && ((UnlockDayInfo) o).color == color;
        }

        @Override
        public int hashCode() {
            return time * 31 + color;
        }

        @Override
        public String toString() {
            return "UnlockDayInfo(time=" + time + ", color=" + color + ")";
        }
    }

    public static class WeekUnlockInfo {
        public final ArrayList<UnlockDayInfo> dayList;
        public final ArrayList<UnlockItem> appList;

        public WeekUnlockInfo(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            this.dayList = dayList;
            this.appList = appList;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WeekUnlockInfo && Objects.equals(dayList, ((WeekUnlockInfo) o).dayList)
                    && Objects.equals(appList, ((WeekUnlockInfo) o).appList);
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

    public static class UnlockInfoData extends WeekUnlockInfo {
        public UnlockInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekUnlockInfoData extends UnlockInfoData {
        public WeekUnlockInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static class WeekInfoData extends WeekUnlockInfoData {
        public WeekInfoData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }

    public static final class UnlockWeekData extends WeekInfoData {
        public UnlockWeekData(ArrayList<UnlockDayInfo> dayList, ArrayList<UnlockItem> appList) {
            super(dayList, appList);
        }
    }
}
