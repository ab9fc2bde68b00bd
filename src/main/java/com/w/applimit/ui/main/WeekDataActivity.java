/*
 * Hosts the week statistics screen: a ViewPager of WeekBaseFragment pages with a TabLayout, a
 * title switcher that follows the selected page, and two date switchers whose Integer tags hold
 * the day offsets of the shown range. onCreate builds the page list, gives each page the shared
 * RequestDataHandler and picks the start page from the "type" extra. A page calling that handler
 * stores its refresh callback in onRefreshUi. Unless the page passes true, the call also triggers
 * requestData, which runs a WeekDataLoader for the tag offsets on an io thread and delivers
 * results to a CallbackDispatcher on the main thread. Only one request subscription is kept,
 * disposed before each new request and in onDestroy.
 */
package com.w.applimit.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.view.TextWarpSwitcher;

import app.chart.ui.ChartUpdateDispatcher;

import app.usage.AppEvent;
import app.usage.PkgUsageInfo;
import app.usage.UseTimeRepository;

import app.ui.listeners.ActivityViewFactory;
import app.ui.listeners.TextViewFactory;

import app.timeline.WeekDataLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;

import app.util.ScreenUtils;

import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class WeekDataActivity extends BaseActivity {

    /**
     * Number of days the today adapter shows. It starts at 7, and onCreate raises it to 10 when
     * the screen check passes. Because the field is static and nothing here sets it back, a raised
     * value stays for later instances in the same process.
     */
    public static int maxDays = 7;

    /**
     * Maps Integer view ids to views for getCachedView. Ids that are not found are not stored.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    /**
     * Holds at most one live data request. requestData disposes it before subscribing again.
     */
    public io.reactivex.disposables.Disposable requestDisposable;

    public final ArrayList<WeekFragmentItem> fragmentItems = new ArrayList<>();
    /**
     * weekDataBean and weekData are two names for the same object.
     */
    public final WeekDataBean weekDataBean = new WeekDataBean(null);
    public final WeekDataBean weekData = weekDataBean;
    /**
     * Computed once at construction from BaseActivity.getMode(). When it is true, onCreate shifts
     * both date offsets by MainActivity.launchCount.
     */
    public final boolean useSpecialLayout = 9 == BaseActivity.getMode() || 1 == BaseActivity.getMode();

    /**
     * weekCache and mUseTimeDataManager both receive the same instance in onCreate.
     */
    public UseTimeRepository weekCache;
    public UseTimeRepository mUseTimeDataManager;
    /**
     * Holds the last callback passed through RequestDataHandler. Each call overwrites it, so only
     * the most recent page's callback is kept.
     */
    public Function1<? super WeekDataBean, Unit> onRefreshUi;
    /**
     * The pager position to show, equal to the "type" extra plus 1, so the default -1 maps to page
     * 0.
     */
    public int selectedIndex = -1;

    /**
     * Requires onCreate to have set the Integer tags on leftTv and rightTv; a missing tag throws
     * at toString(). The tags are parsed back from their string form, so tags 6 and 0 give
     * startOffset 6 and endOffset 0.
     */
    public static final void requestData(WeekDataActivity activity) {
        int startOffset = Integer.parseInt(((TextWarpSwitcher) activity.getCachedView(R.id.leftTv)).getTag().toString());
        int endOffset = Integer.parseInt(((TextWarpSwitcher) activity.getCachedView(R.id.rightTv)).getTag().toString());
        // Refreshes the ScreenUtils size data on every request, not only in onCreate.
        ScreenUtils.initScreenSize(activity);
        // Cancels the previous request so an earlier, slower load cannot deliver after a newer
        // one.
        io.reactivex.disposables.Disposable disposable = activity.requestDisposable;
        if(disposable != null) {
            disposable.dispose();
        }
        WeekDataLoader weekDataLoader = new WeekDataLoader(startOffset, endOffset, activity);
        io.reactivex.Observable appObservable = io.reactivex.Observable.create(weekDataLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Results reach this dispatcher on the main thread because observeOn comes after
        // subscribeOn in the chain above.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(9, activity);
        io.reactivex.disposables.Disposable observer = appObservable.subscribe(callbackDispatcher);
        activity.requestDisposable = observer;
    }

    public final RequestDataHandler requestListener = new RequestDataHandler();

    /**
     * Picks the slide direction from the move. A move to a lower position, for example from 2 to
     * 1, uses the right-side in and out animations. Any other move, including one to the same
     * position, uses the left-side ones.
     */
    public static final void setSwitchAnimation(WeekDataActivity activity, TextWarpSwitcher textWarpSwitcher, int position, int lastPosition) {
        if (position < lastPosition) {
            textWarpSwitcher.setOutAnimation(activity, R.anim.anim_right_out);
            textWarpSwitcher.setInAnimation(activity, R.anim.anim_right_in);
        } else {
            textWarpSwitcher.setInAnimation(activity, R.anim.anim_left_in);
            textWarpSwitcher.setOutAnimation(activity, R.anim.anim_left_out);
        }
    }

    public final int getType() {
        return selectedIndex;
    }

    /**
     * Looks up activity views by id with caching. A view that is not found returns null and is
     * looked up again on the next call.
     */
    public final View getCachedView(int id) {
        View findViewById;
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if(view == null && (findViewById = findViewById(id)) != null) {
            view = findViewById;
            viewCache.put(id, view);
        }
        return view;
    }

    public final void updateTitles() {
        // Both titles use this one timestamp, so the two dates come from the same instant. Each
        // shows the date offset from it by its switcher's Integer tag, so the tags must be set
        // first.
        long currentTimeMillis = System.currentTimeMillis();
        ((TextWarpSwitcher) getCachedView(R.id.leftTv)).setText(TimeUtils.formatDate(TimeUtils.offsetDays(Integer.parseInt(((TextWarpSwitcher) getCachedView(R.id.leftTv)).getTag().toString()), currentTimeMillis)));
        ((TextWarpSwitcher) getCachedView(R.id.rightTv)).setText(TimeUtils.formatDate(TimeUtils.offsetDays(Integer.parseInt(((TextWarpSwitcher) getCachedView(R.id.rightTv)).getTag().toString()), currentTimeMillis)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before any getCachedView call so the lookups find views of this layout.
        setContentView(R.layout.activity_week_data);

        // Maps the "type" extra to a pager index: a missing extra or -1 gives 0, and 1 gives 2.
        this.selectedIndex = getIntent().getIntExtra("type", -1) +1;

        ScreenUtils.initScreenSize(this);
        ((Toolbar) getCachedView(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        ((Toolbar) getCachedView(R.id.toolbar)).setNavigationOnClickListener(new ClickDispatcher(12, this));

        // 10dp converted to pixels, passed to the title switcher's view factory.
        int dpToPx = ScreenUtils.dpToPx(10);
        ((TextWarpSwitcher) getCachedView(R.id.timeTitleTv)).setFactory(new app.timeline.TextViewFactory(this, dpToPx, 1));
        ((TextWarpSwitcher) getCachedView(R.id.leftTv)).setFactory(new TextViewFactory(1, this));
        ((TextWarpSwitcher) getCachedView(R.id.rightTv)).setFactory(new ActivityViewFactory(this, 1));

        // Integer division of ScreenUtils.screenSize[1] by 65dp in pixels. With 2340 px and a 65dp
        // size of 195 px the result is 12, above 10, so maxDays becomes 10. With 1920 px the
        // result is 9, and the current value stays.
        if (ScreenUtils.screenSize[1] / ScreenUtils.dpToPx(65) >10) {
            maxDays = 10;
        }

        ArrayList<WeekFragmentItem> arrayList;
        String tips;
        arrayList = this.fragmentItems;
        // Page order is fixed: today, use time, launch count, then unlock and notification counts
        // only on API 28 and above. The pager therefore has either 3 or 5 pages.
        TodayDetailFragment todayDetailFragment = new TodayDetailFragment();
        todayDetailFragment.setArguments(new Bundle());
        tips = "";

        // The first page's title is the "time" extra, or an empty string when it is absent.
        String stringExtra = getIntent().getStringExtra("time");
        if (stringExtra != null) {
            tips = stringExtra;
        }

        arrayList.add(new WeekFragmentItem(todayDetailFragment, tips));
        WeekDetailFragment weekDetailFragment = new WeekDetailFragment();
        weekDetailFragment.setArguments(new Bundle());
        arrayList.add(new WeekFragmentItem(weekDetailFragment,
                getString(R.string.use_time)));
        WeekDetailLauncherFragment weekDetailLauncherFragment = new WeekDetailLauncherFragment();
        weekDetailLauncherFragment.setArguments(new Bundle());
        arrayList.add(new WeekFragmentItem(weekDetailLauncherFragment,
                getString(R.string.launcher_count)));
        if (Build.VERSION.SDK_INT >= 28) {
            WeekDetailUnlockFragment weekDetailUnlockFragment = new WeekDetailUnlockFragment();
            weekDetailUnlockFragment.setArguments(new Bundle());
            arrayList.add(new WeekFragmentItem(weekDetailUnlockFragment,
                    getString(R.string.unlock_count)));
            WeekDetailNotificationFragment weekDetailNotificationFragment = new WeekDetailNotificationFragment();
            weekDetailNotificationFragment.setArguments(new Bundle());
            arrayList.add(new WeekFragmentItem(weekDetailNotificationFragment,
                    getString(R.string.notify_count)));
        }

        // Every page gets the same handler before the pager adapter is set, so any page can
        // trigger requestData.
        for (WeekFragmentItem weekFragmentItem : arrayList) {
            WeekBaseFragment weekBaseFragment = weekFragmentItem.fragment;
            RequestDataHandler requestDataHandler = this.requestListener;
            weekBaseFragment.onRequestData = requestDataHandler;
        }
        ViewPager viewPager = (ViewPager) getCachedView(R.id.viewPager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(supportFragmentManager, arrayList));
        ViewPager viewPager2 = (ViewPager) getCachedView(R.id.viewPager);
        ArrayList<WeekFragmentItem> arrayList2 = this.fragmentItems;
        // The offscreen limit equals the page count, so no page is destroyed while the user swipes
        // between them.
        viewPager2.setOffscreenPageLimit(arrayList2.size());
        ((TabLayout) getCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) getCachedView(R.id.viewPager));

        ((TextWarpSwitcher) getCachedView(R.id.timeTitleTv)).setText(kotlin.collections.CollectionsKt.first(arrayList2).title);
        // Both branches keep a gap of six between the left and right offsets. The special layout
        // shifts the pair by MainActivity.launchCount, so a count of 3 gives 9 and 3 instead of 6
        // and 0.
        if (this.useSpecialLayout) {
            ((TextWarpSwitcher) getCachedView(R.id.leftTv)).setTag(Integer.valueOf(MainActivity.launchCount + 6));
            ((TextWarpSwitcher) getCachedView(R.id.rightTv)).setTag(Integer.valueOf(MainActivity.launchCount));
        } else {
            ((TextWarpSwitcher) getCachedView(R.id.leftTv)).setTag(Integer.valueOf(6));
            ((TextWarpSwitcher) getCachedView(R.id.rightTv)).setTag(Integer.valueOf(0));
        }
        // Must follow the setTag calls, since updateTitles parses the tags.
        updateTitles();
        // Holds the previously selected position for the listener; -1 means there is no previous
        // page, so the next selection only sets the title, without an animation. It starts at 0
        // only when page 0 is the start page. The listener is added before the setCurrentItem call
        // at the end of onCreate, so a start page other than 0 gets its title from onPageSelected.
        Ref.IntRef intRef = new Ref.IntRef();
        intRef.element = this.selectedIndex == 0 ? 0 : -1;
        ((ViewPager) getCachedView(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                WeekFragmentItem weekFragmentItem = WeekDataActivity.this.fragmentItems.get(position);
                if(intRef.element != -1) {
                    WeekDataActivity weekDataActivity = WeekDataActivity.this;
                    TextWarpSwitcher textWarpSwitcher = (TextWarpSwitcher) weekDataActivity.getCachedView(R.id.timeTitleTv);
                    WeekDataActivity.setSwitchAnimation(weekDataActivity, textWarpSwitcher, position, intRef.element);
                }
                ((TextWarpSwitcher) WeekDataActivity.this.getCachedView(R.id.timeTitleTv)).setText(weekFragmentItem.title);
                // Recording the position after the animation choice lets the next selection
                // compare against it.
                intRef.element = position;
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });
        // Clicks on the tips area pass through the transformer returned by
        // UsageUtilKt.createPollingTimer before they reach the dispatcher.
        io.reactivex.Observable<Object> tipsClicks = com.jakewharton.rxbinding2.view.RxView.clicks((ConstraintLayout) getCachedView(R.id.tipsLl));
        io.reactivex.Observable<Object> tipsObservable = tipsClicks.compose(UsageUtilKt.createPollingTimer());
        ChartUpdateDispatcher chartUpdateDispatcher = new ChartUpdateDispatcher(13, this);
        tipsObservable.subscribe(chartUpdateDispatcher);

        // The repository is looked up with the application context, and both fields get the same
        // instance.
        Context applicationContext = getApplicationContext();
        this.weekCache = UseTimeRepository.Factory.getInstance(applicationContext);
        this.mUseTimeDataManager = this.weekCache;
        ((ViewPager) getCachedView(R.id.viewPager)).setCurrentItem(this.selectedIndex, false);
    }

    /**
     * Returns true so the options menu is shown. Nothing is inflated into it here.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops a running request from calling back into the destroyed activity.
        io.reactivex.disposables.Disposable disposable = this.requestDisposable;
        if(disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Serves pages and tab titles straight from the WeekFragmentItem list, so page order and count
     * follow fragmentItems.
     */
    public final class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<WeekFragmentItem> items;

        public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
            super(fragmentManager);
            this.items = fragments;
            kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{R.string.cell_usage_speed, R.string.use_time, R.string.launcher_count, R.string.unlock_count, R.string.notify_count});
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return this.items.get(position).fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.items.get(position).title;
        }
    }

    /**
     * Pairs a page fragment with the title shown in its tab and in the title switcher.
     */
    public static final class WeekFragmentItem {
        public final WeekBaseFragment fragment;
        public final String title;

        public WeekFragmentItem(WeekBaseFragment baseFragment, String str) {
            this.fragment = baseFragment;
            this.title = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if(this == obj) {
                return true;
            }
            if(!(obj instanceof WeekFragmentItem)) {
                return false;
            }
            WeekFragmentItem item = (WeekFragmentItem) obj;
            if(!Intrinsics.areEqual(this.fragment, item.fragment)) {
                return false;
            }
            return Intrinsics.areEqual(this.title, item.title);
        }

        @Override
        public final int hashCode() {
            // Fragment hash times 31, plus the title hash. The title must be non-null here because
            // its hashCode is called directly.
            return this.title.hashCode() + (this.fragment.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "WeekFragmentItem(fragment=" + this.fragment + ", title=" + this.title + ")";
        }
    }

    /**
     * Holds week usage data as a nested list of lists and a flat list for each of package usage,
     * notification events and keyguard events, plus a list of Long values and a cache date string.
     */
    public static final class WeekDataBean {

        /**
         * The only mutable field. It starts as an empty string.
         */
        public String cacheDate;
        public final ArrayList<ArrayList<PkgUsageInfo>> usageStatsWeekList;
        public final ArrayList<PkgUsageInfo> usageStatsWeekAllList;
        public final ArrayList<Long> fixTimeList;
        public final ArrayList<ArrayList<AppEvent>> usageStatsWeekListNotifity;
        public final ArrayList<AppEvent> usageStatsWeekAllListNotifity;
        public final ArrayList<ArrayList<AppEvent>> usageStatsWeekListEventKeyguard;
        public final ArrayList<AppEvent> usageStatsWeekAllListEventKeyguard;

        /**
         * Delegates to the one-argument constructor.
         */
        public WeekDataBean() {
            this(null);
        }

        // The argument is ignored; every list starts out empty.
        public WeekDataBean(Object marker) {
            ArrayList<ArrayList<PkgUsageInfo>> arrayList = new ArrayList<>();
            ArrayList<PkgUsageInfo> arrayList2 = new ArrayList<>();
            ArrayList<Long> arrayList3 = new ArrayList<>();
            ArrayList<ArrayList<AppEvent>> arrayList4 = new ArrayList<>();
            ArrayList<AppEvent> arrayList5 = new ArrayList<>();
            ArrayList<ArrayList<AppEvent>> arrayList6 = new ArrayList<>();
            ArrayList<AppEvent> arrayList7 = new ArrayList<>();
            this.cacheDate = "";
            this.usageStatsWeekList = arrayList;
            this.usageStatsWeekAllList = arrayList2;
            this.fixTimeList = arrayList3;
            this.usageStatsWeekListNotifity = arrayList4;
            this.usageStatsWeekAllListNotifity = arrayList5;
            this.usageStatsWeekListEventKeyguard = arrayList6;
            this.usageStatsWeekAllListEventKeyguard = arrayList7;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if(this == obj) {
                return z;
            }
            if(!(obj instanceof WeekDataBean)) {
                return false;
            }
            WeekDataBean weekDataBean = (WeekDataBean) obj;
            if(!Intrinsics.areEqual(this.cacheDate, weekDataBean.cacheDate)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.usageStatsWeekList, weekDataBean.usageStatsWeekList)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.usageStatsWeekAllList, weekDataBean.usageStatsWeekAllList)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.fixTimeList, weekDataBean.fixTimeList)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.usageStatsWeekListNotifity, weekDataBean.usageStatsWeekListNotifity)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.usageStatsWeekAllListNotifity, weekDataBean.usageStatsWeekAllListNotifity)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.usageStatsWeekListEventKeyguard, weekDataBean.usageStatsWeekListEventKeyguard)) {
                return false;
            }
            return Intrinsics.areEqual(this.usageStatsWeekAllListEventKeyguard, weekDataBean.usageStatsWeekAllListEventKeyguard);
        }

        @Override
        public final int hashCode() {
            // The same 31-multiplier chain over all eight fields in declaration order, starting
            // from cacheDate. A freshly built bean has an empty string hashing to 0 and seven
            // empty lists hashing to 1 each, which gives 917087137.
            return this.usageStatsWeekAllListEventKeyguard.hashCode() + ((this.usageStatsWeekListEventKeyguard.hashCode() + ((this.usageStatsWeekAllListNotifity.hashCode() + ((this.usageStatsWeekListNotifity.hashCode() + ((this.fixTimeList.hashCode() + ((this.usageStatsWeekAllList.hashCode() + ((this.usageStatsWeekList.hashCode() + (this.cacheDate.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder absoluteDateTime = new StringBuilder("WeekDataBean(cacheDate=");
            absoluteDateTime.append(this.cacheDate);
            absoluteDateTime.append(", usageStatsWeekList=");
            absoluteDateTime.append(this.usageStatsWeekList);
            absoluteDateTime.append(", usageStatsWeekAllList=");
            absoluteDateTime.append(this.usageStatsWeekAllList);
            absoluteDateTime.append(", fixTimeList=");
            absoluteDateTime.append(this.fixTimeList);
            absoluteDateTime.append(", usageStatsWeekListNotifity=");
            absoluteDateTime.append(this.usageStatsWeekListNotifity);
            absoluteDateTime.append(", usageStatsWeekAllListNotifity=");
            absoluteDateTime.append(this.usageStatsWeekAllListNotifity);
            absoluteDateTime.append(", usageStatsWeekListEventKeyguard=");
            absoluteDateTime.append(this.usageStatsWeekListEventKeyguard);
            absoluteDateTime.append(", usageStatsWeekAllListEventKeyguard=");
            absoluteDateTime.append(this.usageStatsWeekAllListEventKeyguard);
            absoluteDateTime.append(')');
            return absoluteDateTime.toString();
        }
    }

    /**
     * The callback every page receives as onRequestData. It is called with a Boolean init flag and
     * the page's refresh function.
     */
    final class RequestDataHandler extends Lambda implements kotlin.jvm.functions.Function2 {
        RequestDataHandler() {
            super(2);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // The first argument must be a Boolean and the second a Function1; other types throw
            // ClassCastException.
            boolean booleanValue = ((Boolean) obj).booleanValue();
            Function1 onRefreshUI = (Function1) obj2;
            WeekDataActivity weekDataActivity = WeekDataActivity.this;
            // The callback is stored on every call, even when no request follows.
            weekDataActivity.onRefreshUi = onRefreshUI;
            StringBuilder sb = new StringBuilder("mOnRequestData isInit ");
            sb.append(booleanValue);
            sb.append(' ');
            Function1 currentCallback = weekDataActivity.onRefreshUi;
            UsageUtilKt.debugLog(weekDataActivity, sb.append(currentCallback != null ? currentCallback.hashCode() : 0).toString());
            // With true nothing is requested. With false, requestData cancels any running request
            // and starts a new one.
            if(!booleanValue) {
                WeekDataActivity.requestData(weekDataActivity);
            }
            return Unit.INSTANCE;
        }
    }

    public static final Launcher Companion = new Launcher();

    public static void start(FragmentActivity activity, int type, String time) {
        Launcher.start(activity, type, time);
    }

    /**
     * refreshData and updateAnimation are plain aliases for requestData and setSwitchAnimation.
     */
    public static final void refreshData(WeekDataActivity activity) {
        requestData(activity);
    }

    public static final void updateAnimation(WeekDataActivity activity, TextWarpSwitcher textWarpSwitcher, int position, int lastPosition) {
        setSwitchAnimation(activity, textWarpSwitcher, position, lastPosition);
    }

    public static final class Launcher {
        public static void start(FragmentActivity activity, int type, String time) {

            // Puts "type" and "time" as extras. onCreate adds 1 to type to pick the page, and the
            // time string becomes the first page's title. TodayDetailFragment reads the same extra
            // again when an app row is opened.
            Intent intent = new Intent(activity, WeekDataActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("time", time);
            activity.startActivity(intent);
        }
    }

}
