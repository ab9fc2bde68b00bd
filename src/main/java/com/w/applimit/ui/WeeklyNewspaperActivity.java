/*
 * Shows a weekly usage report: the range label, a pie chart, a bar chart and a swipe-to-refresh
 * layout, recoloured adapters for four kinds of per-app lists, and a one-time guide that points at
 * the date label. onCreate styles the window and toolbar, looks up views through getCachedView,
 * configures the charts and guide, and turns the current weekday into a Monday-based index. It
 * then calls loadWeekData(7). loadWeekData works out the start and end of the range, writes the
 * label text and tag, and runs a WeeklyDataLoader on the io scheduler, delivering its result to a
 * WeeklyNewspaperConsumer on the main thread. The single requestDisposable is shared by
 * loadWeekData, onBackPressed and onDestroy, so only the latest load can reach the consumer.
 */
package com.w.applimit.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.w.applimit.App;
import com.w.applimit.adapter.WeekAppInfoAdapter;
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter;
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;

import app.util.ScreenUtils;

import kotlin.Lazy;

import io.reactivex.Observable;

import guide.GuideBuilder;


import io.reactivex.internal.disposables.DisposableHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;


import app.listener.ViewClickListener;

import logs.TestsKt;

import selection.PieValueSelectedListener;

import shape.CircleShape;
import shape.RoundRectShape;
import shape.ShapeType;

import app.ui.listeners.AppContextHolder;
import app.ui.listeners.WeeklyNewspaperClickListener;
import app.ui.listeners.WeeklyNewspaperConsumer;
import app.ui.listeners.WeeklyDataLoader;

import target.ViewTarget;

import app.usage.UseTimeRepository;



public final class WeeklyNewspaperActivity extends BaseActivity {
    /**
     * Maps view ids to views found earlier, filled lazily by getCachedView; the int ids are boxed
     * into Integer keys.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public io.reactivex.disposables.Disposable requestDisposable;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Holds the start day of the displayed range; loadWeekData moves it in place, while the end
     * day is computed on a fresh Calendar each time.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * After onCreate's mapping this runs from Monday = 1 to Sunday = 7, not Calendar's Sunday = 1
     * numbering.
     */
    public int dayOfWeek;

    /**
     * These starting values are replaced on every loadWeekData call before they are read.
     */
    public int daysBack = 3;
    public int daysForward = -3;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final WeekDataActivity.WeekDataBean weekDataState = new WeekDataActivity.WeekDataBean(null);

    public boolean backPressed; //是否点击了返回键

    public UseTimeRepository appCache;

    public LastWeekData lastWeekData;

    public final Lazy<AppContextHolder> chartHelper = kotlin.LazyKt.lazy(AppContextHolder::new);

    /**
     * Each adapter subclass lets its base class bind the row, then recolours the title and
     * duration texts with one shared colour resource.
     */
    public static final class WeekAppInfoAdapter2 extends WeekAppInfoAdapter {
        public WeekAppInfoAdapter2(WeeklyNewspaperActivity activity, WeekDetailFragment.WeekInfoData weekInfoData, ArrayList arrayList, int maxValue) {
            super(activity, weekInfoData, arrayList, maxValue);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // Holders of any other type keep the base class's binding untouched.
            if (viewHolder instanceof WeekAppInfoAdapter.AppInfoViewHolder) {
                WeekAppInfoAdapter.AppInfoViewHolder infoViewHolder = (WeekAppInfoAdapter.AppInfoViewHolder) viewHolder;
                // The colour is reapplied on every bind, so recycled holders never keep an earlier
                // colour.
                int color = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getTitle().setTextColor(color);
                int color1 = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getDurationText().setTextColor(color1);
            }
        }
    }

    /**
     * Same recolouring as above, for the launcher-count list, whose maximum value is a float.
     */
    public static final class WeekAppLauncherInfoAdapter2 extends WeekAppLauncherInfoAdapter {
        public WeekAppLauncherInfoAdapter2(WeeklyNewspaperActivity activity, WeekDetailLauncherFragment.LauncherInfoData launcherInfoData, ArrayList arrayList, float maxValue) {
            super(activity, launcherInfoData, arrayList, maxValue);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            if (viewHolder instanceof WeekAppLauncherInfoAdapter.AppInfoViewHolder) {
                WeekAppLauncherInfoAdapter.AppInfoViewHolder infoViewHolder = (WeekAppLauncherInfoAdapter.AppInfoViewHolder) viewHolder;
                int color = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getTitle().setTextColor(color);
                int color1 = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getDurationText().setTextColor(color1);
            }
        }
    }

    /**
     * Same recolouring, for the notification list.
     */
    public static final class WeekAppNotificationInfoAdapter2 extends WeekAppNotificationInfoAdapter {
        public WeekAppNotificationInfoAdapter2(WeeklyNewspaperActivity activity, WeekDetailNotificationFragment.NotificationInfoData notificationInfoData, ArrayList arrayList, float maxValue) {
            super(activity, notificationInfoData, arrayList, maxValue);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            if (viewHolder instanceof WeekAppNotificationInfoAdapter.AppInfoViewHolder) {
                WeekAppNotificationInfoAdapter.AppInfoViewHolder infoViewHolder = (WeekAppNotificationInfoAdapter.AppInfoViewHolder) viewHolder;
                int color = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getTitle().setTextColor(color);
                int color1 = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getDurationText().setTextColor(color1);
            }
        }
    }

    /**
     * Same recolouring, for the unlock list; unlike the other three, this constructor takes no
     * item list.
     */
    public static final class WeekAppUnlockInfoAdapter2 extends WeekAppUnlockInfoAdapter {
        public WeekAppUnlockInfoAdapter2(WeeklyNewspaperActivity activity, WeekDetailUnlockFragment.UnlockInfoData unlockInfoData, float maxValue) {
            super(activity, unlockInfoData, maxValue);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            if (viewHolder instanceof WeekAppUnlockInfoAdapter.AppInfoViewHolder) {
                WeekAppUnlockInfoAdapter.AppInfoViewHolder infoViewHolder = (WeekAppUnlockInfoAdapter.AppInfoViewHolder) viewHolder;
                int color = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getTitle().setTextColor(color);
                int color1 = ContextCompat.getColor(getContext(), 2131099911);
                infoViewHolder.getDurationText().setTextColor(color1);
            }
        }
    }

    /**
     * Pads to two digits for the range label: 7 gives "07", while 12 is returned as "12".
     */
    public static final String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    /**
     * A cache hit returns straight from the map. On a miss, findViewById is called and its result
     * is stored only when it is non-null, so an absent view is searched again on each call and
     * null is returned.
     */
    public final View getCachedView(int i) {
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                this.viewCache.put(i, findViewById);
                return findViewById;
            }
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        // The flag is set and the pending load disposed before super runs, so a load already in
        // flight no longer delivers its result to the closing activity.
        backPressed = true;
        io.reactivex.disposables.Disposable disposer = this.requestDisposable;
        if (disposer != null) {
            disposer.dispose();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Window styling is inside try/catch, so a failure here is printed and onCreate
            // continues.
            Window window = getWindow();
            window.clearFlags(201326592);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before any getCachedView call, because findViewById would
        // otherwise find nothing.
        setContentView(2131492921);
        ((Toolbar) getCachedView(2131296395)).setTitle("");
        Drawable drawable = ContextCompat.getDrawable(App.Companion.getContext(), 2131230867);
        if (drawable != null) {
            // The navigation icon is tinted with the colour value -1 before it is set on the
            // toolbar.
            drawable.setTint(-1);
        }
        ((Toolbar) getCachedView(2131296395)).setNavigationIcon(drawable);
        setSupportActionBar((Toolbar) getCachedView(2131296395));
        ((Toolbar) getCachedView(2131296395)).setNavigationOnClickListener(new ViewClickListener(6, this));
        Context applicationContext = getApplicationContext();
        // The repository is obtained with the application context rather than the activity.
        this.appCache = UseTimeRepository.Factory.getInstance(applicationContext);
        ScreenUtils.initScreenSize(this);
        ((TextView) getCachedView(2131297294)).setOnClickListener(new WeeklyNewspaperClickListener(this, 0));
        ((SwipeRefreshLayout) getCachedView(2131296950)).setColorSchemeColors(ContextCompat.getColor(App.Companion.getContext(), 2131099709));
        ((SwipeRefreshLayout) getCachedView(2131296950)).setOnRefreshListener(new WeeklyNewspaperConsumer(this, 0));
        // Both charts show "-" instead of the library's default text while they have no data.
        PieChart appSituationPie = (PieChart) getCachedView(2131296367);
        if (appSituationPie != null) {
            appSituationPie.setNoDataText("-");
        }
        BarChart barChart = (BarChart) getCachedView(2131297288);
        if (barChart != null) {
            barChart.setNoDataText("-");
        }
        // creates the chart helper on first use
        chartHelper.getValue();
        PieChart pieChart = (PieChart) getCachedView(2131296367);
        // With percent values on, the slices show shares of the total, not raw amounts; rotation
        // by touch is disabled, so the -90 angle set below stays fixed.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraLeftOffset(0.0F);
        pieChart.setExtraTopOffset(35.0F);
        pieChart.setExtraRightOffset(0.0F);
        pieChart.setExtraBottomOffset(35.0F);
        pieChart.setDragDecelerationFrictionCoef(0.95F);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(0);
        pieChart.setTransparentCircleColor(-1);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(90.0F);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(-90.0F);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setDrawRoundedSlices(true);
        pieChart.getLegend().setEnabled(false);
        Easing.EasingFunction function = Easing.EaseInOutQuad;
        // The pie grows in over 800 ms with ease-in-out quadratic easing.
        pieChart.animateY(800, function);
        ((PieChart) getCachedView(2131296367)).setOnChartValueSelectedListener(new PieValueSelectedListener());
        // The guide builder is set up step by step, then aimed at the date label through a
        // ViewTarget and keyed by the string passed to showOnce.
        final GuideBuilder builder = new GuideBuilder(this);
        builder.closeOnTouch = true;
        GuideBuilder.setupOverlay(builder);
        GuideBuilder.setupAnimation(builder);
        builder.fitsSystemWindows = true;
        GuideBuilder.setupTitleStyle(builder);
        String title = getString(2131821092);
        builder.titleEnabled = true;
        GuideBuilder.setTitle(builder, title);
        TextView tv = (TextView) getCachedView(2131297294);
        GuideBuilder.setTarget(builder, new ViewTarget(tv));
        GuideBuilder.setupFocus(builder);
        GuideBuilder.showOnce(builder, "intro_weekly_news_ll_select_date");
        // The highlight shape follows builder.shapeType: a circle when it is CIRCLE, otherwise a
        // rounded rectangle, both built from the builder's centre, radius and padding.
        GuideBuilder.setShape(builder, builder.shapeType == ShapeType.CIRCLE ? new CircleShape(builder.centerX, builder.centerY, builder.radius, builder.padding) : new RoundRectShape(builder.centerX, builder.centerY, builder.radius, builder.padding));
        GuideBuilder.show(builder, this);
        // Calendar counts Sunday as 1 and Monday as 2, so Sunday becomes 7 and every other day
        // drops by one: Wednesday, 4, becomes 3.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        //日期转换
        switch (dayOfWeek) {
            default:
                dayOfWeek--;
                break;
            case 1:
                dayOfWeek = 7;
                break;
        }
        // Offset 7 makes the range end on the Sunday of the current week; see the example in
        // loadWeekData.
        loadWeekData(7);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu item gets its title from a string resource and a drawable tinted with
        // -1, the same tint value used for the toolbar icon.
        getMenuInflater().inflate(2131558407, menu);
        MenuItem item = menu.findItem(2131296812);
        item.setTitle(2131821027);
        Drawable drawable = ContextCompat.getDrawable(App.Companion.getContext(), 2131230909);
        if (drawable != null) {
            drawable.setTint(-1);
        }
        item.setIcon(drawable);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TestsKt.debugLog(this, "fragment isDetached onDestroy");
        // The request is also disposed here, which covers ways of leaving other than the back key.
        io.reactivex.disposables.Disposable disposer = this.requestDisposable;
        if (disposer != null) {
            disposer.dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131296812) {
            // This menu action runs its own WeeklyDataLoader and consumer pair, with the load on
            // the io scheduler and the result on the main thread; its subscription is not kept in
            // requestDisposable.
            WeeklyDataLoader WeeklyDataLoader = new WeeklyDataLoader(this, 1);
            io.reactivex.Observable observable = io.reactivex.Observable.create(WeeklyDataLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            observable.subscribe(new WeeklyNewspaperConsumer(this, 2));
        }
        // The call always falls through to super, whether or not the item was handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A value holder for two long totals that starts at zero; equality and hashing depend only on
     * allTime and avgTime.
     */
    public static final class LastWeekData {
        public long allTime;
        public long avgTime;

        public LastWeekData() {
            this.allTime = 0L;
            this.avgTime = 0L;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LastWeekData)) {
                return false;
            }
            LastWeekData other = (LastWeekData) obj;
            return this.allTime == other.allTime && this.avgTime == other.avgTime;
        }

        @Override
        public final int hashCode() {
            // Each long is folded to an int by XOR-ing its high and low 32 bits, as Long.hashCode
            // does, and the first result is multiplied by 31 before the second is added.
            return (((int) (this.allTime ^ (this.allTime >>> 32))) * 31) + ((int) (this.avgTime ^ (this.avgTime >>> 32)));
        }

        @Override
        public final String toString() {
            return "LastWeekData(allTime=" + this.allTime + ", avgTime=" + this.avgTime + ")";
        }
    }

    public final void loadWeekData(final int offset) {
        // The refresh spinner is turned on before any work starts, and it stays on until code
        // outside this method turns it off.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getCachedView(2131296950);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        // Worked case for Wednesday (dayOfWeek 3) and offset 7: daysBack = 2 and daysForward = -4,
        // so the start moves back 2 days to Monday and the end moves forward 4 days to Sunday.
        daysBack = dayOfWeek - 1;
        daysForward = dayOfWeek - offset;
        TestsKt.debugLog(this, "时间间隔" + "   " + daysBack + "--" + daysForward);
        // DEFAULT_OFFSET is 0, so both shifts are simply the negated day counts.
        this.calendar.add(Calendar.DAY_OF_MONTH, DEFAULT_OFFSET - daysBack);
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, DEFAULT_OFFSET - daysForward);

        TextView textView = (TextView) getCachedView(2131297294);
        // The label reads "MM.dd-MM.dd"; MONTH is zero-based in Calendar, so 1 is added before
        // padding.
        StringBuilder sb1 = new StringBuilder();
        sb1.append(padTwoDigits(this.calendar.get(Calendar.MONTH) + 1));
        sb1.append(".");
        sb1.append(padTwoDigits(this.calendar.get(Calendar.DAY_OF_MONTH)));
        sb1.append("-");
        sb1.append(padTwoDigits(endCalendar.get(Calendar.MONTH) + 1));
        sb1.append(".");
        sb1.append(padTwoDigits(endCalendar.get(Calendar.DAY_OF_MONTH)));
        textView.setText(sb1.toString());

        TextView textView2 = (TextView) getCachedView(2131297294);
        StringBuilder sb2 = new StringBuilder();
        // The same range is stored as the label's tag in yyyy-MM-dd form, with "&&" between start
        // and end, so it keeps the year that the label text leaves out.
        sb2.append(this.dateFormat.format(calendar.getTime()));
        sb2.append("&&");
        sb2.append(this.dateFormat.format(endCalendar.getTime()));
        textView2.setTag(sb2.toString());

        // Any earlier load is disposed first, so when loads overlap only the newest one reaches
        // its consumer.
        io.reactivex.disposables.Disposable disposer = this.requestDisposable;
        if (disposer != null) {
            disposer.dispose();
        }
        io.reactivex.Observable observable = io.reactivex.Observable.create(new WeeklyDataLoader(this, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.disposables.Disposable observer = observable.subscribe(new WeeklyNewspaperConsumer(this, 1));
        // The subscription is kept so that the next loadWeekData call, onBackPressed or onDestroy
        // can dispose it.
        this.requestDisposable = observer;
    }
}
