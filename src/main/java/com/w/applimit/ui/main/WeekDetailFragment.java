/*
 * Fragment that shows one week's usage per day and per app in a RecyclerView, with
 * swipe-to-refresh. When it becomes visible, it hands a callback to loadWeekData, and that
 * callback starts an RxJava job on the io scheduler whose results arrive on the main thread. The
 * subscription is kept in refreshDisposable, so a newer refresh or onDestroy can dispose it. The
 * weekInfo and weekAllTimeList objects are shared by reference with WeekAppInfoAdapter, and when
 * an item is clicked they are handed to AppWeekActivity through its static fields. groupByApp
 * collapses raw package usage records into AppInfoData rows sorted by time, and views are found
 * through a cache that onDestroyView clears.
 */
package com.w.applimit.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.listener.MultiActionListener;
import app.chart.ui.ChartUpdateDispatcher;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.WeekAppInfoAdapter;
import com.w.applimit.ui.AppWeekActivity;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.usage.PkgUsageInfo;

import usage2.LogUtils;

import app.util.ScreenUtils;

public final class WeekDetailFragment extends WeekBaseFragment {
    /**
     * The field is final and the adapter and AppWeekActivity hold this same list, so new data must
     * change its contents instead of replacing it.
     */
    public final ArrayList<ArrayList<PkgUsageInfo>> weekAllTimeList = new ArrayList<>();
    /**
     * The same list object as weekAllTimeList, not a copy; a change through either name shows in
     * both.
     */
    public final ArrayList<ArrayList<PkgUsageInfo>> usageStatsWeekList = weekAllTimeList;
    public final WeekInfoData weekInfo;
    /**
     * Subscription of the latest refresh job; it is null until the first refresh and is disposed
     * on the next refresh or in onDestroy.
     */
    public io.reactivex.disposables.Disposable refreshDisposable;
    public WeekDetailFragment() {
        // Starts with empty day and app lists, which the adapter receives in onActivityCreated
        // before any data is loaded.
        this.weekInfo = new WeekInfoData(new ArrayList<DayInfoData>(), new ArrayList<AppInfoData>());
    }
    public static final int DEFAULT_INDEX;
    /**
     * Map from view id to View, filled by getCachedView and emptied when the view hierarchy is
     * destroyed.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    @Override
    public final void clearViewCache() {
        this.viewCache.clear();
    }
    @Override
    public final View getCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        // On a miss, the view is searched in getView(); before onCreateView or after onDestroyView
        // this yields null and nothing is cached, which is why setUserVisibleHint checks for null.
        Object cached = cache.get(id);
        View view;
        if (cached == null) {
            View found = this.getView();
            if (found != null) {
                found = found.findViewById(id);
            } else {
                found = null;
            }

            if (found != null) {
                cache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        } else {
            view = (View) cached;
        }

        return view;
    }
    // Sums the usage per package and returns the apps sorted by total time, longest first.
    public final ArrayList<AppInfoData> groupByApp(ArrayList<PkgUsageInfo> packageUsageArrayList) {
        ArrayList<AppInfoData> appInfoDataList = new ArrayList<>();

        List<PkgUsageInfo> packageUsageList;
        // LinkedHashMap keeps packages in first-seen order, and because sortedWith is stable, apps
        // with equal times stay in that order after sorting.
        LinkedHashMap<String, List<PkgUsageInfo>> groupMap = new LinkedHashMap<>();
        Iterator<PkgUsageInfo> packageUsageIterator = packageUsageArrayList.iterator();
        while (packageUsageIterator.hasNext()) {
            PkgUsageInfo packageUsage = packageUsageIterator.next();
            String packageName = packageUsage.getPackageName();
            List<PkgUsageInfo> packageList = groupMap.get(packageName);
            if (packageList == null) {
                packageList = new ArrayList<>();
                groupMap.put(packageName, packageList);
            }
            packageList.add(packageUsage);
        }
        for (String packageName : groupMap.keySet()) {
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws for a package that is not installed; the exception is
                // swallowed and the name falls back below.
                packageInfo = WeekBaseFragment.getAppPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception ignored) {
            }
            PackageItemInfo applicationInfo;
            if (packageInfo != null) {
                applicationInfo = packageInfo.applicationInfo;
            } else {
                applicationInfo = null;
            }
            String appName;
            CharSequence label;
            if (applicationInfo != null) {
                label = applicationInfo.loadLabel(WeekBaseFragment.getAppPackageManager());
            } else {
                label = null;
            }

            // With no package info or label, the raw package name is shown as the app name.
            if (label != null) {
                appName = label.toString();
            } else {
                appName = packageName;
            }

            packageUsageList = groupMap.get(packageName);
            double totalSeconds = 0.0D;
            if (packageUsageList != null) {
                Iterator<PkgUsageInfo> usageIterator = packageUsageList.iterator();
                while (usageIterator.hasNext()) {
                    PkgUsageInfo usage = usageIterator.next();
                    // The cast to double happens before the division, so fractions are kept; for
                    // instance, useTime values of 90500 and 30000 ms add up to 120.5 seconds.
                    totalSeconds += (double) usage.useTime / 1000;
                }
            }

            appInfoDataList.add(new AppInfoData(appName, packageName, totalSeconds));
        }

        // sortedWith returns a new list, which is copied into an ArrayList; an empty input gives
        // an empty result.
        return new ArrayList<>(CollectionsKt.sortedWith(appInfoDataList, new AppTimeComparator<>()));
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SwipeRefreshLayout) this.getCachedView(R.id.swiperefreshlayout))
                .setColorSchemeColors(ContextCompat.getColor(App.Companion.getContext(), R.color.colorPrimary));
        ((SwipeRefreshLayout) this.getCachedView(R.id.swiperefreshlayout))
                .setOnRefreshListener(new CallbackDispatcher(10, this));
        ((TextView) this.getCachedView(R.id.tv_collapse))
                .setOnClickListener(new ClickDispatcher(14, this));
        Activity activity = this.getHostActivity();
        WeekAppInfoAdapter adapter = new WeekAppInfoAdapter(activity,
                this.weekInfo, this.weekAllTimeList, ScreenUtils.screenSize[0]);
        // maxDays is copied once from the static field when the adapter is built, so later changes
        // to WeekDataActivity.maxDays do not reach it.
        adapter.maxDays = WeekDataActivity.maxDays;
        ((RecyclerView) this.getCachedView(R.id.rv_item_days_detail)).setAdapter(adapter);
        // Opens the weekly details of the tapped app.
        final class OpenAppWeekAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
            OpenAppWeekAction() {
                super(1);
            }

            @Override
            public final Unit invoke(String o) {
                String packageName = o;
                WeekDetailFragment fragment = WeekDetailFragment.this;
                Context context = fragment.requireActivity();
                // The live week list is passed without copying, so AppWeekActivity sees the same
                // data this fragment holds.
                ArrayList<ArrayList<PkgUsageInfo>> allTimeList = fragment.weekAllTimeList;
                int selectedWeek = fragment.getSelectedWeek();
                int selectedDay = fragment.getSelectedDay();
                // The statics are set before startActivity, and the new activity is created only
                // after this call returns, so it finds them already filled.
                AppWeekActivity.packageName = packageName;
                AppWeekActivity.weekAllTimeList = allTimeList;
                AppWeekActivity.selectedWeek = selectedWeek;
                AppWeekActivity.selectedDay = selectedDay;
                context.startActivity(new Intent(context, AppWeekActivity.class));
                return Unit.INSTANCE;
            }
        }
        // The adapter calls this with the package name of the tapped row.
        adapter.onItemClick = new OpenAppWeekAction();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week_detail, container, false);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending load from delivering results to a fragment that is already
        // destroyed.
        io.reactivex.disposables.Disposable disposable = this.refreshDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached Views belong to the destroyed hierarchy, so keeping them would return stale
        // views once the view is recreated.
        this.clearViewCache();
    }
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debugLog(this, "isVisibleToUser " + isVisibleToUser);
        if (isVisibleToUser) {
            // The spinner is shown only for the first load, because RefreshAction sets isLoaded to
            // true.
            if (!this.isLoaded) {
                // This hint may arrive before the view exists, and then getCachedView returns
                // null.
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.getCachedView(R.id.swiperefreshlayout);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }

            // Replaces any running update with a new one built from the loaded week data.
            final class RefreshAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<WeekDataActivity.WeekDataBean, Unit> {
                RefreshAction() {
                    super(1);
                }

                @Override
                public final Unit invoke(WeekDataActivity.WeekDataBean o) {
                    WeekDataActivity.WeekDataBean data = o;
                    WeekDetailFragment fragment = WeekDetailFragment.this;
                    LogUtils.debugLog(fragment, "refreshUI");
                    // isLoaded is set when the callback runs, before the background job finishes,
                    // so a later visit neither shows the spinner again nor passes false to
                    // loadWeekData.
                    fragment.isLoaded = true;
                    // Disposing the previous job means only the newest load can deliver, so older
                    // results cannot overwrite newer ones.
                    io.reactivex.disposables.Disposable oldDisposable = fragment.refreshDisposable;
                    if (oldDisposable != null) {
                        oldDisposable.dispose();
                    }
                    MultiActionListener source = new MultiActionListener(11, fragment, data);
                    // The MultiActionListener source runs on an io thread, and its emissions are
                    // observed on the main thread, where the views can be updated.
                    io.reactivex.Observable observable = io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    ChartUpdateDispatcher onNext = new ChartUpdateDispatcher(14, fragment);
                    io.reactivex.disposables.Disposable observer = observable.subscribe(onNext);
                    fragment.refreshDisposable = observer;
                    return Unit.INSTANCE;
                }
            }
            this.loadWeekData(this.isLoaded, new RefreshAction());
        }

    }
    static {
        DEFAULT_INDEX = 0;
    }
    /**
     * One app row of the week. time is the total in seconds, icon and color start null and may be
     * set later, and scale is always 1.0.
     */
    public static final class AppInfoData {
        public final String appName;
        public final String packageName;
        public Bitmap icon;
        public Integer color;
        public final float scale;
        public final double time;
        public AppInfoData(String appName, String packageName, double time) {
            super();
            this.appName = appName;
            this.packageName = packageName;
            this.icon = (Bitmap)null;
            this.color = null;
            this.scale = 1.0F;
            this.time = time;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppInfoData)) {
                return false;
            }
            AppInfoData other = (AppInfoData) o;
            if (!java.util.Objects.equals(appName, other.appName)) {
                return false;
            }
            if (!java.util.Objects.equals(packageName, other.packageName)) {
                return false;
            }
            if (!java.util.Objects.equals(icon, other.icon)) {
                return false;
            }
            if (!java.util.Objects.equals(color, other.color)) {
                return false;
            }
            // Boxed comparison uses Float.equals and Double.equals, so NaN equals NaN while 0.0
            // and -0.0 differ.
            if (!java.util.Objects.equals(scale, other.scale)) {
                return false;
            }
            if (!java.util.Objects.equals(time, other.time)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Each field's hash is added to the running value, which is then multiplied by 31, in
            // the same field order as equals.
            int result = appName.hashCode() * 31;
            int withPackage = (result + packageName.hashCode()) * 31;
            Bitmap iconValue = icon;
            int withIcon = (withPackage + (iconValue == null ? 0 : iconValue.hashCode())) * 31;
            Integer colorValue = color;
            int withColor = (withIcon + (colorValue != null ? colorValue.hashCode() : 0)) * 31;
            int withScale = (Float.floatToIntBits(scale) + withColor) * 31;
            long doubleToLongBits = Double.doubleToLongBits(time);
            // Folds the 64 bits of time into an int by xoring the high and low halves, the same
            // way Double.hashCode does.
            return withScale + (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
        }

        @Override
        public final String toString() {
            return "AppInfoData(appName=" + appName + ", packageName=" + packageName + ", icon=" + icon + ", color=" + color + ", scale=" + scale
                    + ", time=" + time + ")";
        }
    }
    /**
     * One day of the week: its total time, returned by getDuration, and its color.
     */
    public static final class DayInfoData {
        public final double time;
        public final int color;
        public DayInfoData(double time, int color) {
            super();
            this.time = time;
            this.color = color;
        }

        public final double getDuration() {
            return time;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DayInfoData)) {
                return false;
            }
            DayInfoData other = (DayInfoData) o;
            if (!java.util.Objects.equals(time, other.time)) {
                return false;
            }
            return color == other.color;
        }

        @Override
        public final int hashCode() {
            long doubleToLongBits = Double.doubleToLongBits(time);
            // The time hash is multiplied by 31 and the color is added, so two days with equal
            // time and color hash the same.
            return (int) (doubleToLongBits ^ doubleToLongBits >>> 32) * 31 + color;
        }

        @Override
        public final String toString() {
            return new StringBuilder("DayInfoData(time=").append(time).append(", color=").append(color).append(')').toString();
        }
    }
    /**
     * Holds the daily totals and the app rows. The references are final but both lists are
     * mutable, and equality compares their contents element by element.
     */
    public static final class WeekInfoData {
        public final ArrayList<DayInfoData> daily;
        public final ArrayList<AppInfoData> appList;
        public WeekInfoData(ArrayList<DayInfoData> daily, ArrayList<AppInfoData> appList) {
            super();
            this.daily = daily;
            this.appList = appList;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WeekInfoData)) {
                return false;
            }
            WeekInfoData other = (WeekInfoData) o;
            if (!java.util.Objects.equals(daily, other.daily)) {
                return false;
            }
            if (!java.util.Objects.equals(appList, other.appList)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = daily.hashCode() * 31;
            // Computed as daily.hashCode() * 31 + appList.hashCode(), which agrees with equals.
            return appList.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "WeekInfoData(daily=" + daily + ", appList=" + appList + ")";
        }
    }
}
