/*
 * A shared skeleton for week pages; a subclass supplies only the adapter and four kind numbers.
 * After the host activity is created, the swipe refresh, the collapse click and the list adapter
 * are wired up. Each time the page becomes visible, it asks the host for data through
 * loadWeekData. The callback runs MultiActionListener with the load kind on the io scheduler and
 * passes each result, on the main thread, to ChartUpdateDispatcher with the show kind. DayCount
 * and WeekCounts are plain value holders.
 */
package com.w.applimit.ui.main;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.App;
import com.w.applimit.R;

import java.util.ArrayList;
import java.util.Objects;

import app.chart.ui.ChartUpdateDispatcher;
import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.listener.MultiActionListener;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * Base of the week's count pages (launches, unlocks, notifications): a bar per day above a list,
 * both built from the host's week data. T is the type of one day's entries; the four kinds pick
 * the page's refresh, collapse, load and show cases of the dispatchers.
 */
public abstract class WeekCountFragment<T> extends WeekBaseFragment {

    /** Each day's entries; the adapter and the chart listener keep this same list. */
    public final ArrayList<ArrayList<T>> weekAllTimeList = new ArrayList<>();
    /**
     * Another name for the same list object, not a copy, so changes made through either name show
     * in both.
     */
    public final ArrayList<ArrayList<T>> usageStatsWeekList = weekAllTimeList;
    /**
     * Holds the running load chain so that a newer load, or onDestroy, can cancel it.
     */
    public Disposable refreshDisposable;

    /**
     * Fixed at construction; each subclass passes its own four values through the constructor.
     */
    private final int refreshKind;
    private final int collapseKind;
    private final int loadKind;
    private final int showKind;

    protected WeekCountFragment(int refreshKind, int collapseKind, int loadKind, int showKind) {
        this.refreshKind = refreshKind;
        this.collapseKind = collapseKind;
        this.loadKind = loadKind;
        this.showKind = showKind;
    }

    /** The list's adapter over the page's week info. */
    protected abstract RecyclerView.Adapter<?> newAdapter();

    /** The label of an installed app, else the package name. */
    protected static String appLabel(String packageName) {
        // Any lookup failure, such as an uninstalled package, is swallowed. The package name is
        // returned in that case, and also when no label was loaded.
        CharSequence label = null;
        try {
            PackageInfo packageInfo = getAppPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                label = packageInfo.applicationInfo.loadLabel(getAppPackageManager());
            }
        } catch (Exception ignored) {
        }
        return label != null ? label.toString() : packageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week_count, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views come from the base class's cache and exist only after onCreateView, which is
        // why the wiring waits until here.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(refreshKind, this));
        findCachedViewById(R.id.tv_collapse).setOnClickListener(new ClickDispatcher(collapseKind, this));
        ((RecyclerView) findCachedViewById(R.id.rv_item_days_detail)).setAdapter(newAdapter());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // Shows the spinner only before the first data arrives. The hint can come before the view
        // exists, in which case findCachedViewById returns null and the spinner is skipped.
        if (!isLoaded) {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swiperefreshlayout);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        // isLoaded is passed as isInit, so the first visible call (false) asks the host to load
        // anew and later calls pass true. With no onRequestData set, nothing runs and isLoaded
        // stays false.
        loadWeekData(isLoaded, data -> {
            isLoaded = true;
            // Disposing the previous chain first keeps an older, slower load from overwriting the
            // result of a newer one.
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
            refreshDisposable = Observable.create(new MultiActionListener(loadKind, this, data)).subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChartUpdateDispatcher(showKind, this), e -> ((Throwable) e).printStackTrace());
            // The callback is a Kotlin Function1, so it has to return Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a load still running so it cannot deliver to a destroyed page.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /** One day's bar: the day's count and its colour. */
    public static class DayCount {
        public final int time;
        public final int color;

        public DayCount(int time, int color) {
            this.time = time;
            this.color = color;
        }

        @Override
        public boolean equals(Object o) {
            // Compares exact classes, so a subclass instance never equals a DayCount with the same
            // values.
            return o != null && o.getClass() == getClass() && ((DayCount) o).time == time && ((DayCount) o).color == color;
        }

        @Override
        public int hashCode() {
            // For example, time 3 and color 5 give 3 * 31 + 5 = 98.
            return time * 31 + color;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "(time=" + time + ", color=" + color + ")";
        }
    }

    /** One load of a count page: the days' bars and the list's rows. */
    public static class WeekCounts<D, A> {
        public final ArrayList<D> dayList;
        public final ArrayList<A> appList;

        public WeekCounts(ArrayList<D> dayList, ArrayList<A> appList) {
            this.dayList = dayList;
            this.appList = appList;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WeekCounts && Objects.equals(dayList, ((WeekCounts<?, ?>) o).dayList)
                    && Objects.equals(appList, ((WeekCounts<?, ?>) o).appList);
        }

        @Override
        public int hashCode() {
            // Both lists must be non-null here, since each one is asked for its hash code.
            return dayList.hashCode() * 31 + appList.hashCode();
        }

        @Override
        public String toString() {
            return "WeekInfoData(dayList=" + dayList + ", appList=" + appList + ")";
        }
    }
}
