/*
 * Shows today's app usage as a page of the week statistics pager, with a swipe-to-refresh layout,
 * a RecyclerView backed by TodayAppInfoAdapter and a clickable text view. onActivityCreated wires
 * these views once the layout exists and gives the adapter the shared weekInfo object. The first
 * visible hint arrives while the inherited isLoaded flag is false. setUserVisibleHint then runs a
 * TodayDataLoader on an io thread and hands its emissions to a ChartUpdateDispatcher on the main
 * thread. The subscription is kept in disposable until it is replaced or the fragment is
 * destroyed. Tapping an app row opens AppDetailActivity.
 */
package com.w.applimit.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.TodayAppInfoAdapter;
import com.w.applimit.ui.AppDetailActivity;

import app.chart.ui.ChartUpdateDispatcher;

import app.timeline.TodayDataLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.listener.ClickDispatcher;

import app.util.ScreenUtils;

import app.usage2.UsageUtilKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class TodayDetailFragment extends WeekBaseFragment {
    /**
     * Always 0, and this fragment is the first item WeekDataActivity adds to its pager.
     */
    public static final int PAGE_INDEX;
    /**
     * The current load subscription. It is null until the first visible, unloaded hint, and it is
     * disposed before each new load and in onDestroy, so at most one load is subscribed at a time.
     */
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Maps Integer view ids to views found under getView(). It is cleared in onDestroyView because
     * the entries belong to the view hierarchy being torn down.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap<>();
    /**
     * Starts with two empty lists. The same reference is passed to the adapter and returned by
     * getTodayInfo.
     */
    public final WeekInfoData weekInfo = new WeekInfoData(new ArrayList<AppInfoData>(), new ArrayList<Float>());

    public final WeekInfoData getTodayInfo() {
        return weekInfo;
    }

    /**
     * Exposes the isLoaded flag inherited from WeekBaseFragment. setUserVisibleHint starts a load
     * only while it is false.
     */
    public final boolean getChartLoaded() {
        return isLoaded;
    }

    public final void setChartLoaded(boolean loaded) {
        isLoaded = loaded;
    }
    /**
     * Resolved on first access through CacheProvider, which asks UseTimeRepository.Factory for the
     * instance bound to the App context.
     */
    public final kotlin.Lazy useTimeRepository = kotlin.LazyKt.lazy(CacheProvider.INSTANCE);

    static {
        PAGE_INDEX = 0;
    }

    /**
     * Row click callback installed on the adapter in onActivityCreated. The String it receives is
     * passed unchanged to AppDetailActivity.Launcher.launch.
     */
    final class AppClickHandler extends Lambda<Unit> implements Function1<String, Unit> {
        AppClickHandler() {
            super(1);
        }

        @Override
        public final Unit invoke(String str) {
            Fragment fragment = TodayDetailFragment.this;
            // requireActivity throws IllegalStateException when the fragment is not attached. In
            // practice, the null checks below therefore only matter for a missing intent or extra.
            FragmentActivity requireActivity = fragment.requireActivity();
            Activity hostActivity = fragment.getActivity();
            // Falls back to an empty string when the host intent has no "time" extra.
            // WeekDataActivity.Launcher puts that extra when it starts the activity.
            String tips = "";
            if(hostActivity != null) {
                Intent intent = hostActivity.getIntent();
                if(intent != null) {
                    String stringExtra = intent.getStringExtra("time");
                    if(stringExtra != null) {
                        tips = stringExtra;
                    }
                }
            }
            AppDetailActivity.Launcher.launch(requireActivity, str, tips);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public final View findCachedViewById(int id) {
        // A cache hit returns at once. On a miss the lookup goes to the current root view, and
        // only a view that is found gets cached, so a null result is tried again on the next call.
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            // Reached when there is no root view yet, for example before onCreateView or after
            // onDestroyView, or when the id is not in the layout.
            view = null;
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so the cached lookups find views in the inflated layout. The
        // casts assume the view types the layout uses for these ids.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(2131296950);
        int[] colors = new int[1];
        colors[0] = ContextCompat.getColor(App.Companion.getContext(), 2131099709);
        refreshLayout.setColorSchemeColors(colors);
        ((SwipeRefreshLayout) findCachedViewById(2131296950)).setOnRefreshListener(new TodayDataLoader(this));
        ((TextView) findCachedViewById(2131296839)).setOnClickListener(new ClickDispatcher(11, this));
        // The adapter gets the host activity, the shared weekInfo and ScreenUtils.screenSize[0].
        // WeekDataActivity.onCreate fills screenSize through initScreenSize before this fragment's
        // views are set up.
        Activity hostActivity = getHostActivity();
        int screenWidth = ScreenUtils.screenSize[0];
        TodayAppInfoAdapter adapter = new TodayAppInfoAdapter(hostActivity, weekInfo, screenWidth);
        // maxDays is either 7 or 10, settled in WeekDataActivity.onCreate from the screen size.
        adapter.dayCount = WeekDataActivity.maxDays;
        ((RecyclerView) findCachedViewById(2131297289)).setAdapter(adapter);
        adapter.onItemClick = new AppClickHandler();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_today_detail, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending load from delivering into a destroyed fragment.
        // onDestroyView only clears the view cache.
        io.reactivex.disposables.Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UsageUtilKt.debugLog(this, "isVisibleToUser " + isVisibleToUser);
        // Loads only on a visible hint while nothing has been loaded. A hidden hint, or a page
        // that is already loaded, does nothing beyond the log line.
        if (isVisibleToUser && !isLoaded) {
            // This hint can arrive before the view exists. The lookup then returns null and the
            // spinner step is skipped, but the load still starts.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(2131296950);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // Disposing the previous subscription first keeps two overlapping loads from both
            // delivering to the UI.
            io.reactivex.disposables.Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
            // The same TodayDataLoader type is the refresh listener set in onActivityCreated. Here
            // it is the source passed to Observable.create.
            TodayDataLoader todayDataLoader = new TodayDataLoader(this);
            // The loader runs on the io scheduler and results are observed on the main thread;
            // swapping the two calls changes which thread delivers to the UI.
            io.reactivex.Observable appObservable = io.reactivex.Observable.create(todayDataLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // Receives the loader's emissions on the main thread. The Disposable returned by
            // subscribe replaces the old one in disposable.
            ChartUpdateDispatcher chartUpdateDispatcher = new ChartUpdateDispatcher(12, this);
            io.reactivex.disposables.Disposable observer = appObservable.subscribe(chartUpdateDispatcher);
            this.disposable = observer;
        }
    }


    /**
     * Pairs the app rows with the chart values. Both list references are final but their contents
     * are mutable, and equality compares the lists element by element.
     */
    public static final class WeekInfoData {
        public final ArrayList<AppInfoData> appList;
        public final ArrayList<Float> dealDayChart;

        public WeekInfoData(ArrayList<AppInfoData> arrayList, ArrayList<Float> arrayList2) {
            this.appList = arrayList;
            this.dealDayChart = arrayList2;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if(this == obj) {
                return z;
            }
            if(!(obj instanceof WeekInfoData)) {
                return false;
            }
            WeekInfoData weekInfoData = (WeekInfoData) obj;
            if(!Intrinsics.areEqual(this.appList, weekInfoData.appList)) {
                return false;
            }
            return Intrinsics.areEqual(this.dealDayChart, weekInfoData.dealDayChart);
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier combination. Two empty lists each hash to 1, giving 1 * 31 +
            // 1 = 32.
            return this.dealDayChart.hashCode() + (this.appList.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "WeekInfoData(appList=" + this.appList + ", dealDayChart=" + this.dealDayChart + ")";
        }
    }

    /**
     * One app row: name, package, usage time, foreground-service time and count, plus icon and
     * color, which start null and can be set later.
     */
    public static final class AppInfoData {
        public final String appName;
        public final String packageName;
        /**
         * icon and color are mutable and take part in equals and hashCode. Changing them alters
         * the hash of an instance already held in a hashed collection.
         */
        public Bitmap icon;
        public Integer color;
        public final float scale;
        public final double time;
        public final long foreGroundServiceTime;
        public final int foreGroundServiceCount;

        public AppInfoData(String appName, String packageName, double time, long foreGroundServiceTime, int foreGroundServiceCount) {
            this.appName = appName;
            this.packageName = packageName;
            this.icon = null;
            this.color = null;
            // scale is always 1.0f for objects built by this constructor.
            this.scale = 1.0f;
            this.time = time;
            this.foreGroundServiceTime = foreGroundServiceTime;
            this.foreGroundServiceCount = foreGroundServiceCount;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if(this == obj) {
                return z;
            }
            if(!(obj instanceof AppInfoData)) {
                return false;
            }
            AppInfoData other = (AppInfoData) obj;
            if(!Intrinsics.areEqual(this.appName, other.appName)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.packageName, other.packageName)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.icon, other.icon)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.color, other.color)) {
                return false;
            }
            // The boxed comparison follows Float.equals and Double.equals, so NaN matches NaN
            // while 0.0 and -0.0 differ.
            if(!Intrinsics.areEqual(Float.valueOf(this.scale), Float.valueOf(other.scale))) {
                return false;
            }
            if(!Intrinsics.areEqual(Double.valueOf(this.time), Double.valueOf(other.time))) {
                return false;
            }
            if(this.foreGroundServiceTime != other.foreGroundServiceTime) {
                return false;
            }
            return this.foreGroundServiceCount == other.foreGroundServiceCount;
        }

        @Override
        public final int hashCode() {
            // Each field is added and the running total multiplied by 31, in declaration order. A
            // null icon or color contributes 0.
            int hashCode = (this.packageName.hashCode() + (this.appName.hashCode() * 31)) * 31;
            Bitmap bitmap = this.icon;
            int withIcon = (hashCode + (bitmap == null ? 0 : bitmap.hashCode())) * 31;
            Integer colorValue = this.color;
            int withColor = (withIcon + (colorValue != null ? colorValue.hashCode() : 0)) * 31;
            int withScale = (Float.floatToIntBits(this.scale) + withColor) * 31;
            // The double and long fields are folded to an int by XORing their high and low 32
            // bits, as Double.hashCode and Long.hashCode do.
            long timeBits = Double.doubleToLongBits(this.time);
            long serviceTime = this.foreGroundServiceTime;
            return ((withScale + (int) (timeBits ^ (timeBits >>> 32))) * 31 + (int) (serviceTime ^ (serviceTime >>> 32))) * 31 + this.foreGroundServiceCount;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("AppInfoData(appName=");
            sb.append(this.appName);
            sb.append(", packageName=");
            sb.append(this.packageName);
            sb.append(", icon=");
            sb.append(this.icon);
            sb.append(", color=");
            sb.append(this.color);
            sb.append(", scale=");
            sb.append(this.scale);
            sb.append(", time=");
            sb.append(this.time);
            sb.append(", foreGroundServiceTime=");
            sb.append(this.foreGroundServiceTime);
            sb.append(", foreGroundServiceCount=");
            sb.append(this.foreGroundServiceCount);
            sb.append(')');
            return sb.toString();
        }
    }
}
