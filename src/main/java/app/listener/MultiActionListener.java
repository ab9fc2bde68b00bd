/*
 * Several RxJava callbacks and one popup-menu handler share this class, and an integer kind picks
 * which behaviour runs. As an ObservableOnSubscribe it either deletes one row from lockPhoneTable
 * or builds per-day and per-app weekly chart data for a detail fragment, then emits that data once
 * and completes. As a Consumer it applies emitted results to the UI: recycler row icons and bar
 * colors, a theme preview, an export login reply, or home-screen widget views. Each branch casts
 * payload and extra to its own types, so the objects passed in must match the kind.
 */
package app.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconPalette;
import usage.AppColorInfo;
import app.usage.AppEvent;
import app.usage.BlockTimeItem;
import app.usage.PkgUsageInfo;
import support.LoginSource;
import app.usage2.LoginState;
import app.usage2.UsageUtilKt;
import app.ui.listeners.CheckAppListListener;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.TimeAppAdapter;
import com.w.applimit.adapter.TodayAppInfoAdapter;
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter;
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter;
import com.w.applimit.entity.Rep;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.DesktopThemeActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.launcher.MarkChart2Provider;
import com.w.applimit.ui.launcher.MarkChartProvider;
import com.w.applimit.ui.launcher.MarkPoetryProvider;
import com.w.applimit.ui.main.TodayDetailFragment;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;
import com.w.applimit.view.TextWarpSwitcher;

import usage.db.AppDatabase;

import java.util.ArrayList;

/**
 * Callers use one instance in one role. Calling subscribe or accept with a kind meant for the
 * other method still runs that method's default branch, which casts payload to the type that
 * branch expects.
 */
public final class MultiActionListener
        implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer, PopupMenu.OnMenuItemClickListener {

    /**
     * Selects the branch. subscribe handles 0, 11, 12 and 13, and accept handles 1, 2, 3, 5, 6, 7,
     * 8 and 9. Any other value runs the default branch of whichever method is called.
     * onMenuItemClick ignores it.
     */
    public final int kind;
    /**
     * First captured object, cast per branch; branches that check it through Intrinsics throw when
     * it is null.
     */
    public final Object payload;
    /**
     * Second captured object. Kinds 7, 8, 9 and the accept default do not null-check it on entry,
     * and kind 7 explicitly tolerates null.
     */
    public final Object extra;

    public MultiActionListener(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Casts payload to CheckAppListActivity and extra to ImageView whatever the kind, so this role
     * needs those two objects. Only the import-apps item starts work, and false is returned for
     * every item, so the click is not reported as consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CheckAppListActivity activity_ = (CheckAppListActivity) this.payload;
        ImageView searchGoBtn_ = (ImageView) this.extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity_, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchGoBtn_, "$searchGoBtn");
        if (item.getItemId() == R.id.action_import_apps) {
            CheckAppListListener checkAppListListener = new CheckAppListListener(activity_, 3);
            // The CheckAppListListener work (mode 3) runs on RxJava's single shared background
            // thread, and its results are observed on the Android main thread.
            io.reactivex.Observable observable = io.reactivex.Observable.create(checkAppListListener)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // UiCallback with kind 3 receives those results along with the activity and the search
            // button.
            UiCallback uiCallback = new UiCallback(3, activity_, searchGoBtn_);
            observable.subscribe(uiCallback);
        }
        return false;
    }

    /**
     * Runs on whichever scheduler the observable is subscribed on. Each branch emits at most one
     * value and then onComplete, and Observable.create routes an exception thrown here to the
     * observer's onError.
     */
    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (kind) {
            case 0: {
                BlockTimeItem data = (BlockTimeItem) this.payload;
                TimeAppAdapter adapter = (TimeAppAdapter) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                AppDatabase appDatabase = AppDatabase.Companion.getInstance();
                SQLiteDatabase database;
                if (appDatabase != null) {
                    database = appDatabase.openDatabase();
                } else {
                    database = null;
                }
                // If getInstance returned null, this check throws, so nothing is deleted and no
                // value is emitted.
                kotlin.jvm.internal.Intrinsics.checkNotNull(database);
                // The delete runs inside a transaction that is marked successful before
                // endTransaction, so it commits. It removes the row whose id column equals
                // data.id, with the id bound as a string argument rather than written into the
                // SQL.
                database.beginTransaction();
                kotlin.jvm.internal.Intrinsics.checkNotNull(AppDatabase.Companion.getInstance());
                database.delete("lockPhoneTable", "id = ? ", new String[]{String.valueOf(data.id)});
                database.setTransactionSuccessful();
                database.endTransaction();
                UsageUtilKt.log(adapter, "close " + Thread.currentThread().getName());
                // The handle is closed after the commit and before emitting. The emitted 1 is not
                // the number of deleted rows; it only tells the subscriber that the work finished.
                database.close();
                emitter.onNext(1);
                emitter.onComplete();
                return;
            }
            // Builds the usage-time week chart: one DayInfoData per day holding that day's total
            // seconds, plus per-app rows from groupByApp, emitted together as one WeekInfoData.
            case 11: {
                final WeekDetailFragment this$0 = (WeekDetailFragment) this.payload;
                final WeekDataActivity.WeekDataBean weekDataBean = (WeekDataActivity.WeekDataBean) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekDataBean, "$weekDataBean");
                // Replaces the fragment's weekAllTimeList with the bean's per-day lists. The
                // fragment keeps this list after the branch returns, even when it returns early.
                this$0.weekAllTimeList.clear();
                this$0.weekAllTimeList.addAll(weekDataBean.usageStatsWeekList);
                long startTime2 = System.currentTimeMillis();
                ArrayList<WeekDetailFragment.DayInfoData> weekDayInfoList = new ArrayList<WeekDetailFragment.DayInfoData>();
                int index = 0;
                for (Object pkgUsageInfoList : this$0.weekAllTimeList) {
                    int next = index + 1;
                    // index turns negative only if the counter wraps past Integer.MAX_VALUE.
                    // throwIndexOverflow then throws, so the following throw null is never
                    // reached.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ArrayList<PkgUsageInfo> pkgUsageInfoList2 = (ArrayList) pkgUsageInfoList;
                    Activity activity = this$0.getActivity();
                    // With no activity, or one that is finishing, the branch logs and returns
                    // without onNext or onComplete. The subscriber then gets no result for this
                    // run, and any days already summed are dropped.
                    if (!(activity != null && !activity.isFinishing())) {
                        UsageUtilKt.log(this$0, "fragment isDetached");
                        return;
                    }
                    double useTime = 0.0;
                    for (PkgUsageInfo pkgUsageInfo : pkgUsageInfoList2) {
                        // Milliseconds are converted with floating division, so fractions are
                        // kept: 1500 ms and 2500 ms give 1.5 + 2.5 = 4.0 seconds.
                        useTime += ((double) pkgUsageInfo.useTime) / 1000;
                    }
                    // fixTimeList is read at the same position as the day, so it needs at least as
                    // many entries as usageStatsWeekList. The long is divided as an integer before
                    // subtracting, so a 1999 ms correction removes only 1 second, leaving 3.0 in
                    // the example above.
                    useTime -= ((Number) weekDataBean.fixTimeList.get(index)).longValue() / 1000;
                    // Every day bar gets the same color from a fixed color resource, resolved
                    // through the context held by App.stats.
                    weekDayInfoList.add(new WeekDetailFragment.DayInfoData(useTime,
                            ContextCompat.getColor(App.stats.getContext(),
                                    2131099709)));
                    index = next;
                }
                UsageUtilKt.log(this$0, "上表计算 " + (startTime2 - System.currentTimeMillis()));
                long startTime3 = System.currentTimeMillis();
                UsageUtilKt.log(this$0, " 下表分组" + (startTime3 - System.currentTimeMillis()));
                // The lower table is grouped from usageStatsWeekAllList, which is a separate list
                // from the per-day lists summed above.
                ArrayList<WeekDetailFragment.AppInfoData> groupByApp = this$0
                        .groupByApp(weekDataBean.usageStatsWeekAllList);
                UsageUtilKt.log(this$0, "下表 app 信息读取 " + (startTime3 - System.currentTimeMillis()));
                // The day totals and the per-app rows reach the subscriber together in one value,
                // only after every day has been processed.
                emitter.onNext(new WeekDetailFragment.WeekInfoData(weekDayInfoList, groupByApp));
                emitter.onComplete();
                return;
            }
            // Same flow as kind 11, but for launch counts. Each day's value is the sum of
            // PkgUsageInfo.count, so counts 3 and 5 give 8, with no time conversion and no
            // correction list.
            case 12: {
                final WeekDetailLauncherFragment this$0 = (WeekDetailLauncherFragment) this.payload;
                final WeekDataActivity.WeekDataBean weekDataBean = (WeekDataActivity.WeekDataBean) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekDataBean, "$weekDataBean");
                this$0.weekAllTimeList.clear();
                this$0.weekAllTimeList.addAll(weekDataBean.usageStatsWeekList);
                long startTime = System.currentTimeMillis();
                ArrayList<WeekDetailLauncherFragment.LauncherDayInfo> weekDayInfoList = new ArrayList<>();
                int index = 0;
                for (final Object launcherInfoList : this$0.weekAllTimeList) {
                    int next = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    final ArrayList<PkgUsageInfo> launcherInfoList2 = (ArrayList) launcherInfoList;
                    Activity activity = this$0.getActivity();
                    if ((activity != null && !activity.isFinishing())) {
                        int useTime = 0;
                        for (PkgUsageInfo info : launcherInfoList2) {
                            useTime += info.count;
                        }
                        weekDayInfoList.add(new WeekDetailLauncherFragment.LauncherDayInfo(useTime, ContextCompat.getColor(App.stats.getContext(), 2131099709)));
                        index = next;
                    } else {
                        UsageUtilKt.log(this$0, "fragment isDetached");
                        return;
                    }
                }
                UsageUtilKt.log(this$0, "上表计算 " + (startTime - System.currentTimeMillis()));
                long startTime2 = System.currentTimeMillis();
                // Per-app launch rows come from groupByApp over the whole-week list and are
                // emitted with the day values as one LauncherWeekData.
                ArrayList<WeekDetailLauncherFragment.LauncherDetailData> groupByApp = this$0.groupByApp(weekDataBean.usageStatsWeekAllList);
                UsageUtilKt.log(this$0, "下表 app 信息读取 " + (startTime2 - System.currentTimeMillis()));
                emitter.onNext(new WeekDetailLauncherFragment.LauncherWeekData(weekDayInfoList, groupByApp));
                emitter.onComplete();
                return;

            }
            // Notification variant that reads usageStatsWeekListNotifity instead of the usage
            // lists. A day's value is the number of AppEvent entries for that day, so an empty day
            // gives 0.
            case 13: {
                final WeekDetailNotificationFragment this$0 = (WeekDetailNotificationFragment) this.payload;
                WeekDataActivity.WeekDataBean weekDataBean = (WeekDataActivity.WeekDataBean) this.extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekDataBean, "$weekDataBean");
                this$0.weekAllTimeList.clear();
                this$0.weekAllTimeList.addAll(weekDataBean.usageStatsWeekListNotifity);
                long startTime = System.currentTimeMillis();
                ArrayList<WeekDetailNotificationFragment.NotificationDayInfo> weekDayInfoList = new ArrayList<WeekDetailNotificationFragment.NotificationDayInfo>();
                int i = 0;
                for (Object notifyItemList : this$0.weekAllTimeList) {
                    int next = i + 1;
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ArrayList<AppEvent> pkgUsageInfoList = (ArrayList) notifyItemList;
                    Activity activity = this$0.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        final int size = pkgUsageInfoList.size();
                        weekDayInfoList.add(new WeekDetailNotificationFragment.NotificationDayInfo(size,
                                ContextCompat.getColor(App.stats.getContext(), 2131099709)));
                        i = next;
                    } else {
                        UsageUtilKt.log(this$0, "fragment isDetached");
                        return;
                    }
                }
                UsageUtilKt.log(this$0, "上表计算 " + (startTime - System.currentTimeMillis()));
                long startTime2 = System.currentTimeMillis();
                ArrayList<WeekDetailNotificationFragment.WeekNotificationData> groupByApp = this$0
                        .groupByApp(weekDataBean.usageStatsWeekAllListNotifity);
                UsageUtilKt.log(this$0, "下表 app 信息读取 " + (startTime2 - System.currentTimeMillis()));
                emitter.onNext(new WeekDetailNotificationFragment.WeekInfoData(weekDayInfoList, groupByApp));
                emitter.onComplete();
                return;
            }
            // Any kind not matched above lands here and is treated as the unlock chart, so payload
            // must be a WeekDetailUnlockFragment or the cast throws. A day's value is the number
            // of AppEvent entries in that day's keyguard list.
            default: {
                final WeekDetailUnlockFragment this$0 = (WeekDetailUnlockFragment) this.payload;
                WeekDataActivity.WeekDataBean weekDataBean = (WeekDataActivity.WeekDataBean) this.extra;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weekDataBean, "$weekDataBean");
                this$0.weekAllTimeList.clear();
                this$0.weekAllTimeList.addAll(weekDataBean.usageStatsWeekListEventKeyguard);
                long startTime = System.currentTimeMillis();
                ArrayList<WeekDetailUnlockFragment.UnlockDayInfo> weekDayInfoList = new ArrayList<WeekDetailUnlockFragment.UnlockDayInfo>();
                int index = 0;
                for (Object usageStatsWeekListEventKeyguard : this$0.weekAllTimeList) {
                    int i2 = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    final ArrayList<AppEvent> usageItemList = (ArrayList) usageStatsWeekListEventKeyguard;
                    Activity activity = this$0.getActivity();
                    if (!(activity != null && !activity.isFinishing())) {
                        UsageUtilKt.log(this$0, "fragment isDetached");
                        return;
                    } else {
                        final int size = usageItemList.size();
                        weekDayInfoList.add(new WeekDetailUnlockFragment.UnlockDayInfo(size,
                                ContextCompat.getColor(App.stats.getContext(), 2131099709)));
                        index = i2;
                    }
                }
                UsageUtilKt.log(this$0, "上表计算 " + (startTime - System.currentTimeMillis()));
                long startTime2 = System.currentTimeMillis();
                // Per-app unlock rows are grouped from the whole-week keyguard list and emitted
                // with the day counts as one UnlockWeekData.
                final ArrayList<WeekDetailUnlockFragment.UnlockItem> groupByApps = this$0.groupByApp(weekDataBean.usageStatsWeekAllListEventKeyguard);
                UsageUtilKt.log(this$0, "下表 app 信息读取 " + (startTime2 - System.currentTimeMillis()));
                startTime2 = System.currentTimeMillis();

                emitter.onNext(new WeekDetailUnlockFragment.UnlockWeekData(weekDayInfoList, groupByApps));
                emitter.onComplete();
                return;
            }
        }
    }

    /**
     * Receives a value emitted by an observable, and the expected type of that value depends on
     * kind. The default branch expects a Throwable, so that kind serves as an error callback.
     */
    @Override
    public final void accept(Object it) {
        switch (kind) {
            // Stores the emitted color in the row data so the data keeps it, then paints the bar.
            // The icon shown is the bitmap already held in data, not one taken from the emitted
            // value.
            case 1: {
                TodayDetailFragment.AppInfoData data = (TodayDetailFragment.AppInfoData) this.payload;
                final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.extra;
                final AppColorInfo appColorInfo = (AppColorInfo) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                // Any exception, including a cast failure when the holder is not a
                // TodayAppInfoAdapter row, is printed and swallowed, so the row is left partly
                // updated.
                try {
                    data.color = appColorInfo.color;
                    UsageUtilKt.setBarColor(((TodayAppInfoAdapter.AppInfoViewHolder) holder).usageBar, appColorInfo.color);
                    ((TodayAppInfoAdapter.AppInfoViewHolder) holder).icon.setImageBitmap(data.icon);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Copies both the icon bitmap and the rgb color from the palette item into the row
            // data, then shows them on the holder.
            case 2: {
                WeekDetailLauncherFragment.LauncherDetailData data = (WeekDetailLauncherFragment.LauncherDetailData) this.payload;
                final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.extra;

                final IconPalette.PaletteItem paletteItem = (IconPalette.PaletteItem) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                try {
                    data.icon = paletteItem.iconBitmap;
                    ((WeekAppLauncherInfoAdapter.AppInfoViewHolder) holder).icon.setImageBitmap(paletteItem.iconBitmap);
                    data.color = paletteItem.rgb;
                    final TextView usageBar = ((WeekAppLauncherInfoAdapter.AppInfoViewHolder) holder).usageBar;
                    // data.color is an Integer and may be null when the palette supplied no color;
                    // in that case the bar uses a fixed color resource.
                    Integer color = data.color;
                    if (color == null) {
                        color = ContextCompat.getColor(App.stats.getContext(), 2131099719);
                    }
                    UsageUtilKt.setBarColor(usageBar, color);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                WeekDetailUnlockFragment.UnlockItem data = (WeekDetailUnlockFragment.UnlockItem) this.payload;
                final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.extra;

                final Drawable icon = (Drawable) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                try {
                    data.icon = icon;
                    ((WeekAppUnlockInfoAdapter.AppInfoViewHolder) holder).icon.setImageDrawable(icon);
                    // Unlock rows keep the emitted icon, but every one gets the fixed #FF643A bar
                    // color rather than a color derived from the icon.
                    data.color = Color.parseColor("#FF643A");
                    final TextView usageBar = ((WeekAppUnlockInfoAdapter.AppInfoViewHolder) holder).usageBar;
                    Integer color = data.color;
                    if (color == null) {
                        color = ContextCompat.getColor(App.stats.getContext(), 2131099719);
                    }
                    UsageUtilKt.setBarColor(usageBar, color);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The emitted String is ignored. When it arrives, the captured limitTimes list is
            // handed to the onComplete callback as is.
            case 5: {
                final kotlin.jvm.functions.Function1 onComplete = (kotlin.jvm.functions.Function1) this.payload;
                final ArrayList limitTimes = (ArrayList) this.extra;
                String msg = (String) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(limitTimes, "$limitTimes");
                onComplete.invoke(limitTimes);
                return;
            }
            // Redraws the theme preview with the emitted chart item.
            case 6: {
                final DesktopThemeActivity this$0 = (DesktopThemeActivity) this.payload;
                final Context context = (Context) this.extra;
                final MarkChartProvider.ChartWidgetItem appChartWidgetItem = (MarkChartProvider.ChartWidgetItem) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appChartWidgetItem, "appChartWidgetItem");
                    this$0.updatePreview(context, appChartWidgetItem);
                } catch (final Exception e) {
                    e.printStackTrace();
                    final String ex = "wwwwException = " + e;
                    CrashReport.postCatchedException(new Throwable(ex));
                }
                return;
            }
            // Handles the server reply held in the emitted Rep.
            case 7: {
                ExportActivity this$0 = (ExportActivity) this.payload;
                Dialog sloganInput = (AlertDialog) this.extra;
                Rep repData = (Rep) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // On success, records a logged-in state with the default source, sets the end and
                // start switcher tags to 13 and 0, refreshes the switcher texts, shows a toast and
                // starts the export with "txt".
                if (repData.isSuccessful()) {
                    LoginState.LoginStateHolder.update(true, LoginSource.DEFAULT_SOURCE);
                    ((TextWarpSwitcher)
                            this$0.findCachedView(R.id.switch_end)).setTag(Integer.valueOf(13));
                    ((TextWarpSwitcher)
                            this$0.findCachedView(R.id.switch_start)).setTag(Integer.valueOf(0));
                    this$0.updateSwitcherTexts();
                    ToastUtils.showToast("特别实验数据开始导出中");
                    this$0.exportLine("txt");
                } else {
                    // On failure, the server's message is shown, and the dialog passed as extra is
                    // shown again when one was given.
                    ToastUtils.showToast(repData.getMsg());
                    if (sloganInput != null) {
                        sloganInput.show();
                    }
                }
                return;
            }
            // Redraws the chart-2 widget with the emitted item. updateAppWidget with the
            // provider's ComponentName then pushes the views to every placed instance of that
            // widget.
            case 8: {
                MarkChart2Provider this$0 = (MarkChart2Provider) this.payload;
                Context context = (Context) this.extra;
                MarkChart2Provider.Chart2WidgetItem chart2WidgetItem = (MarkChart2Provider.Chart2WidgetItem) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                try {
                    // A refresh is skipped only when the total-time text is null or empty and the
                    // app list is also empty. For example, an empty text with one app in the list
                    // still renders.
                    if (TextUtils.isEmpty(chart2WidgetItem.allTimeWidget)) {
                        if (chart2WidgetItem.appDataList.isEmpty()) {
                            app.usage2.UsageUtilKt.debugLog(this$0, "缓存界面不用刷新2");
                            return;
                        }
                    }
                    this$0.renderChart2(context, chart2WidgetItem);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MarkChart2Provider.class), this$0.views);
                } catch (final Exception e) {
                    e.printStackTrace();
                    final String ex = "wwwwException = " + e;
                    CrashReport.postCatchedException(new Throwable(ex));
                }
                return;
            }
            // Same as kind 8, but for the first chart provider, using renderChart and
            // MarkChartProvider's component.
            case 9: {
                final MarkChartProvider this$0 = (MarkChartProvider) this.payload;
                final Context context = (Context) this.extra;
                final MarkChartProvider.ChartWidgetItem chartWidgetItem = (MarkChartProvider.ChartWidgetItem) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                try {
                    if (TextUtils.isEmpty(chartWidgetItem.allTimeWidget)) {
                        if (chartWidgetItem.appDataList.isEmpty()) {
                            UsageUtilKt.log(this$0, "缓存界面不用刷新2");
                            return;
                        }
                    }
                    this$0.renderChart(context, chartWidgetItem);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MarkChartProvider.class), this$0.views);
                } catch (final Exception e) {
                    e.printStackTrace();
                    final String ex = "wwwwException = " + e;
                    CrashReport.postCatchedException(new Throwable(ex));
                }
                return;
            }
            // Error handler for the poetry widget. It prints the throwable, then falls back to the
            // poem cached under MARK_POETRY, or an empty string when none was saved.
            default: {
                final MarkPoetryProvider this$0 = (MarkPoetryProvider) this.payload;
                final Context context = (Context) this.extra;
                final Throwable throwable = (Throwable) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                throwable.printStackTrace();
                String poetry = PreferencesHelper.getInstance().getString("MARK_POETRY", "");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(poetry, "getInstance().getString(IConfig.MARK_POETRY, \"\")");
                // The fallback poem is rendered into the provider's views, which are then pushed
                // to every placed instance of this widget.
                this$0.updateViews(context, poetry);
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                manager.updateAppWidget(new ComponentName(context, MarkPoetryProvider.class), this$0.views);
                return;
            }
        }
    }
}
