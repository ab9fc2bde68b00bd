/*
 * Routes one Int type code to one job. `subscribe` runs background work for RxJava
 * `Observable.create` and emits a result. `accept` applies results on the observing side,
 * `onRangeSelected` reacts to a calendar range, and `onRefresh` reacts to a pull gesture. Each
 * instance carries a single `target` whose expected class depends on the code, so a caller must
 * pair each code with the right target, or the cast at the top of that branch throws
 * `ClassCastException`. Type 0 startup work itself creates a nested type 18 dispatcher to load
 * lock-screen tasks. Codes missing from a `when` fall to its else branch: a package-name icon load
 * in `subscribe` and a user refresh in `accept`.
 */
package app.chart.ui

import app.chart.BarChartRenderer
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.TimeConfettiAppInfoAdapter
import com.w.applimit.adapter.TodayAppInfoAdapter
import com.w.applimit.adapter.WeekAppInfoAdapter
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter
import com.w.applimit.provider.LiveWallpaperPicActivity
import com.w.applimit.provider.LiveWallpaperService
import com.w.applimit.ui.AppDetailActivity
import com.w.applimit.ui.ExAppListActivity
import com.w.applimit.ui.MainActivity
import com.w.applimit.ui.MainFragment
import com.w.applimit.ui.SettingFragment
import com.w.applimit.ui.SkipHealthAppListActivity
import com.w.applimit.ui.SplashActivity2
import com.w.applimit.ui.main.TodayDetailFragment
import com.w.applimit.ui.main.WeekDataActivity
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.applimit.ui.main.WeekDetailLauncherFragment
import com.w.applimit.ui.main.WeekDetailNotificationFragment
import com.w.applimit.ui.main.WeekDetailUnlockFragment
import com.w.applimit.ui.service.BlackHoleActivity
import com.w.applimit.ui.service.BlackHoleListActivity
import com.w.applimit.ui.service.BlockCoreReceiver
import com.w.applimit.ui.service.HealthNotificationService
import com.w.applimit.ui.service.LimitationService
import com.w.applimit.utils.DiffCallBackLauncher
import com.w.applimit.utils.DiffCallBackNotification
import com.w.applimit.utils.DiffCallBackUnlcok
import com.w.applimit.utils.DiffCallBackWeekDetail
import com.w.applimit.utils.UserInfoUpdater
import com.w.applimit.view.LoadingBtn
import com.w.applimit.view.TextWarpSwitcher
import app.icons.AppIconLoader
import app.usage.IconInfo
import app.usage.UseTimeRepository
import usage.db.AppDatabase
import app.ui.listeners.DateRangePickerDialog
import app.ui.listeners.LoginStateObserver
import app.timeline.WeekDetailChartListener
import app.timeline.WeekDetailUpdater
import app.timeline.WeekLauncherChartListener
import app.timeline.WeekLauncherUpdater
import app.timeline.WeekNotificationChartListener
import app.timeline.WeekNotificationUpdater
import app.timeline.WeekRangeUpdater
import app.timeline.WeekUnlockChartListener
import app.timeline.WeekUnlockUpdater
import app.quabebex.HomeTipsDialog
import app.usage2.AppConstants
import app.usage2.ChartHelper
import app.usage2.ChartMarkerView
import app.usage2.ChartValueFormatter
import app.usage2.setupDurationChartDefault
import app.usage2.SuffixAxisFormatter
import app.usage2.MinuteAxisFormatter
import app.usage2.IntentActions
import app.usage2.TimeUtils
import app.usage2.UserManager
import app.usage2.UserRefreshCallback
import app.usage2.debugLog
import app.usage2.exportApk
import app.util.PreferencesHelper
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener
import java.text.SimpleDateFormat

/**
 * 按 type 分发的后台任务、数据回调与下拉刷新处理
 */
class ChartUpdateDispatcher(val type: Int, val target: Any?) :
    io.reactivex.ObservableOnSubscribe<Any?>, io.reactivex.functions.Consumer<Any?>, OnRangeSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    //解锁次数页面的图表加载
    private fun updateUnlockChart(value: Any?) {
        // Reached from `accept` with type 17. `target` must be the unlock fragment and `value` its
        // `WeekInfoData`, or these casts throw before any view changes.
        val fragment = target as WeekDetailUnlockFragment
        val data = value as WeekDetailUnlockFragment.WeekInfoData
        (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
            ?.isRefreshing = false
        // The diff has to be computed before `weekInfo.appList` is cleared below. The callback is
        // given that same list object as its old side, so clearing first would diff an empty list
        // against the new rows.
        val weekInfo = fragment.weekInfo
        // Passing true asks DiffUtil to also detect rows that moved, not only insertions, removals
        // and changes.
        val diffResult = DiffUtil.calculateDiff(
            DiffCallBackUnlcok(weekInfo.appList, data.appList), true
        )
        // `adapter!!` requires an adapter on the list before data arrives. The notifications are
        // dispatched here, and the backing list is swapped in place right after, on the same
        // thread.
        diffResult.dispatchUpdatesTo((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView).adapter!!)
        // The lists are refilled in place rather than reassigned, so any holder of these same list
        // objects sees the new rows.
        val appList = weekInfo.appList
        appList.clear()
        appList.addAll(data.appList)
        // `dayList` feeds the bar values, the y range, the average line and the legend total
        // below, so it is refilled before any of them read it.
        val dayList = weekInfo.dayList
        dayList.clear()
        dayList.addAll(data.dayList)
        ((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
            .adapter as WeekAppUnlockInfoAdapter).collapsed = true
        (fragment.findCachedViewById(R.id.tv_collapse) as TextView).visibility =
            if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                    .adapter as WeekAppUnlockInfoAdapter).hasMoreItems()
            ) View.VISIBLE else View.GONE
        // `tv_collapse` above and `v_gradient` here use the same `hasMoreItems` test, asked after
        // `collapsed` was set to true, so the button and the overlay appear or vanish together.
        // The `!!` requires `v_gradient` in the layout.
        fragment.findCachedViewById(R.id.v_gradient)!!.visibility =
            if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                    .adapter as WeekAppUnlockInfoAdapter).hasMoreItems()
            ) View.VISIBLE else View.GONE

        //create chart
        val callback = WeekUnlockUpdater(fragment)
        //set labels
        val listX = ArrayList<String>()
        // Labels run from `endIndex` down to `startIndex` of the search days, so `listX` is in
        // reverse index order. With `startIndex` 0 and `endIndex` 6 it holds 7 entries, `days[6]`
        // first, each formatted as MM/dd. Its size later feeds the day-count text.
        val days = TimeUtils.getSearchDays()
        // A new `SimpleDateFormat` is made on each call, so this non-thread-safe formatter is
        // never shared between calls.
        val dateFormat = SimpleDateFormat("MM/dd")
        for (i in fragment.endIndex() downTo fragment.startIndex()) {
            listX.add(TimeUtils.formatDate(days[i], dateFormat))
        }
        // `values` is the per-day count list in `dayList` order. It drives the y range, the
        // average line and the bar entries below.
        val chart = fragment.findCachedViewById(R.id.weekChart) as BarChart
        val values = dayList.map { it.time }
        // The chart's renderer is replaced with this package's `BarChartRenderer`, built from the
        // chart's own animator and viewport handler, before any styling.
        chart.renderer = BarChartRenderer(chart, chart.animator, chart.viewPortHandler)
        //remove description
        chart.description.a = false
        chart.setPinchZoom(true)
        chart.setScaleYEnabled(false)
        chart.setScaleXEnabled(false)
        chart.setScaleEnabled(false)
        //set marker
        val markerView = ChartMarkerView(chart.context)
        chart.setMarker(markerView)
        markerView.chartView = chart
        //set x label
        val valueFormatter = ChartHelper.SafeLabelAxisFormatter(chart.context, listX)
        val xAxis = chart.xAxis
        xAxis.G = 2
        xAxis.r = false
        xAxis.k()
        xAxis.f = valueFormatter
        xAxis.l(7, false)
        xAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
        xAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
        xAxis.i = ContextCompat.getColor(App.getInstance(), 2131099712)
        //set y label
        chart.axisRight.a = false
        val yAxis = chart.axisLeft
        yAxis.r = true
        yAxis.s = false
        yAxis.d()
        yAxis.h()
        // The peak is raised to at least 3 and passed as a float to `i`. Then `max + 1` goes to
        // `l` when the peak is under 4, otherwise 4. A peak of 2 becomes 3 and passes 4; a peak of
        // 9 passes 9.0 and 4. An empty list starts from 0 through `maxOrNull` and is raised to 3.
        var max = values.maxOrNull() ?: 0
        if (max < 3) {
            max = 3
        }
        yAxis.i(max.toFloat())
        if (max < 4) {
            yAxis.l(max + 1, true)
        } else {
            yAxis.l(4, true)
        }
        yAxis.a = true
        yAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
        yAxis.j(0f)
        yAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
        // The unlock formatter on the y axis receives an empty label list, unlike the x axis
        // formatter, which receives `listX`.
        yAxis.f = WeekDetailUnlockFragment.UnlockAxisFormatter(chart.context, ArrayList<String>())
        //draw avg line
        try {
            // The average skips zero days and uses integer division. For example, [4, 0, 6, 2, 0,
            // 0, 3] keeps 4, 6, 2 and 3, sums to 15 over 4 days, and yields 3. When every day is
            // zero the filtered list is empty, the division throws `ArithmeticException`, and the
            // catch skips adding the line.
            val nonZero = values.filter { it != 0 }
            val avg = nonZero.sum() / nonZero.size
            // The line's label is the truncated average followed by a string resource, the same
            // suffix the legend total uses below.
            val limitLine = com.github.mikephil.charting.components.LimitLine(avg.toFloat(), "$avg${App.instance.getString(2131821090)}")
            limitLine.c()
            limitLine.a(10f)
            limitLine.e = ContextCompat.getColor(App.getInstance(), 2131099711)
            limitLine.h = ContextCompat.getColor(App.getInstance(), 2131099711)
            limitLine.b()
            // `yAxis.v` is emptied before `b` receives the new line, so each load starts that
            // collection afresh.
            yAxis.v.clear()
            yAxis.b(limitLine)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //set legend
        val legend = chart.legend
        legend.i = 1
        legend.j = 1
        legend.k = false
        legend.l = 1
        legend.m = 4
        legend.n = 0f
        legend.a(16f)
        //construct data with xaxis and yaxis
        val entries = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        // Each day becomes one `BarEntry` with x at its index and y at its count. For example,
        // values [4, 0, 6] give (0, 4), (1, 0) and (2, 6).
        for (i in values.indices) {
            entries.add(com.github.mikephil.charting.data.BarEntry(i.toFloat(), values[i].toFloat()))
        }
        // When the chart already holds data and `c()` reports more than zero, the first data set
        // from `b(0)` takes the new entries in place, keeping the styling set on the first load.
        // Otherwise a new `BarDataSet` and `BarData` are built and styled.
        if (chart.data != null && chart.data.c() > 0) {
            val chartSet = chart.data.b(0) as BarDataSet
            chartSet.o = entries
            chartSet.B0()
            chart.data.a()
            chart.m()
        } else {
            // First-load path only: the set and data styling below is applied once here, and later
            // loads reuse it through the in-place branch above.
            val barSet = BarDataSet(entries)
            barSet.j = false
            barSet.y0(ContextCompat.getColor(chart.context, 2131099710))
            barSet.t = -16777216
            barSet.x = 40
            val dataSets = ArrayList<BarDataSet>()
            dataSets.add(barSet)
            val barData = com.github.mikephil.charting.data.BarData(dataSets)
            barData.j(10f)
            barData.j = 0.9f
            // Bar value labels use `SuffixAxisFormatter`, while the axes keep the formatters set
            // earlier.
            barData.setValueFormatter(SuffixAxisFormatter(chart.context))
            chart.setData(barData)
        }
        chart.setExtraBottomOffset(10f)
        chart.setExtraTopOffset(0f)
        chart.setFitBars(true)
        chart.e()
        val categoryLegend = (fragment.findCachedViewById(R.id.weekChart) as BarChart).legend
        categoryLegend.e = ContextCompat.getColor(App.getInstance(), 2131099719)
        categoryLegend.a(11f)
        // The legend shows the week total, the plain sum of the day counts followed by the same
        // suffix as the average line. Days of 4, 0 and 6 show 10 plus that suffix.
        val total = dayList.sumOf { it.time }
        categoryLegend.b(
            listOf(
                com.github.mikephil.charting.components.LegendEntry(
                    "$total${fragment.getString(2131821090)}", 4, 3f, 3f, null,
                    ContextCompat.getColor(App.getInstance(), 2131099709)
                )
            )
        )
        (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text =
            fragment.getString(2131821271)
        (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
            -2,
            "${listX.size}${fragment.getString(2131820672)}"
        )
        (fragment.findCachedViewById(R.id.weekChart) as BarChart)
            .setOnChartValueSelectedListener(WeekUnlockChartListener(fragment, listX, callback))
    }

    /**
     * Reached from `accept` with type 20. `target` must be a `HomeTipsDialog`, and `value` is
     * ignored.
     */
    private fun refreshLimitation(value: Any?) {
        val dialog = target as HomeTipsDialog
        try {
            // Any exception from refreshing this package's limit is printed and swallowed, so the
            // observing side never sees it.
            LimitationService.refreshLimit(dialog.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached from `accept` with type 21 as the error path. `target` is a `View` that contains the
     * loading button, and `value` must be the `Throwable`.
     */
    private fun onLoadFailed(value: Any?) {
        val view = target as View
        (value as Throwable).printStackTrace()
        try {
            // The `!!` sits inside the try, so a missing loading view is printed rather than
            // thrown out of the consumer.
            view.findViewById<LoadingBtn>(R.id.loading)!!.stopLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached through the else branch of `accept`, so every code not listed there lands here.
     * `target` must be a `UserInfoUpdater`.
     */
    private fun refreshUserInfo(value: Any?) {
        val updater = target as UserInfoUpdater
        // The updater is wrapped as the refresh callback, and true is passed as the first argument
        // to `refreshUser`.
        UserManager.refreshUser(true, UserRefreshCallback(updater))
    }

    /**
     * Runs on whatever scheduler the caller subscribes on. Every branch ends with `onComplete`,
     * and all but type 5 emit exactly one value first.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (type) {
            0 -> {
                // Type 0 is startup work with `App` as target. `startTime` is read first, so the
                // block, health and service steps below all count against the 2.5 second preload
                // budget.
                val app = target as App
                val startTime = System.currentTimeMillis()
                //后台同步锁屏任务
                val lockObservable = io.reactivex.Observable.create(ChartUpdateDispatcher(18, app)).subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                lockObservable.subscribe()
                val blockContext = App.getInstance()
                try {
                    // A stored block resumes only inside its window. With the default 1200 seconds
                    // the window is 1,200,000 ms, so 600,000 ms after `block_curr_time` the block
                    // restarts. At 1,500,000 ms, or with zero or negative elapsed time,
                    // `updateBlock` gets false instead. Errors in these calls are printed and
                    // skipped.
                    val blockTime = PreferencesHelper.getInstance().getLong("block_curr_time")
                    var blockSeconds = PreferencesHelper.getInstance().getInt("block_use_real_time", 1200)
                    //最长一周
                    if (blockSeconds > 604800) {
                        blockSeconds = 604800
                    }
                    val elapsed = System.currentTimeMillis() - blockTime
                    if (elapsed > 0L && elapsed < blockSeconds * 1000) {
                        BlockCoreReceiver.startBlock(blockContext, blockSeconds)
                        BlackHoleActivity.start(blockContext)
                    } else {
                        BlackHoleListActivity.updateBlock(blockContext, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Services start only after the block state above has been settled, whichever way
                // it went.
                app.startServices()
                val healthContext = App.getInstance()
                val restTime = PreferencesHelper.getInstance().getInt("health_rest_time", 60).toLong()
                val executeInfo = PreferencesHelper.getInstance().getString("health_surplus_time_execute_time", "")
                //格式: 剩余时间&&执行时间
                val parts = executeInfo.split("&&")
                var surplusTime = 0L
                try {
                    surplusTime = parts[0].toLong()
                } catch (e: Exception) {
                }
                // 30 seconds are taken off the stored remainder before it is used, so a stored 20
                // becomes -10.
                val remainTime = surplusTime - 30
                var executeTime = 0L
                try {
                    executeTime = parts[1].toLong()
                } catch (e: Exception) {
                }
                // The rest timer resumes only if the seconds since `executeTime` fit within
                // `restTime` plus the remainder, and either time is left or
                // `health_mode_block_to_health` is not 1. Example: rest 60 and stored 100 give a
                // remainder of 70; executed 50 s ago, 50 <= 130, so `startRestTimer` gets 70. With
                // both parts at 0, the seconds since the epoch exceed the limit and `endRest`
                // runs.
                if ((System.currentTimeMillis() - executeTime) / 1000 <= restTime + remainTime
                    && (remainTime > 0L || PreferencesHelper.getInstance().getInt("health_mode_block_to_health", 0) != 1)
                ) {
                    HealthNotificationService.startRestTimer(healthContext, remainTime)
                } else {
                    HealthNotificationService.endRest(healthContext, true)
                }
                // Appends the character 7 to the shared `startTrace` string.
                AppConstants.startTrace = AppConstants.startTrace + '7'
                val serviceObservable = io.reactivex.Observable.create(io.reactivex.ObservableOnSubscribe<Any?> { }).subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                serviceObservable.subscribe()
                // `preload` is called with 1, 2 and so on up to 6 while under 2.5 s from
                // `startTime`. After 6 the branch clears and emits at once. If the budget runs out
                // first, the loop ends and the same clear and emit run below. Either way exactly
                // one empty string is emitted, then completion.
                val repository = UseTimeRepository.getInstance(app.applicationContext)
                var index = 1
                //最多等待 2.5 秒
                while (System.currentTimeMillis() - startTime < 2500L) {
                    repository.preload(index)
                    if (index != 6) {
                        index++
                        continue
                    }
                    UseTimeRepository.clear()
                    emitter.onNext("")
                    emitter.onComplete()
                    return
                }
                UseTimeRepository.clear()
                emitter.onNext("")
                emitter.onComplete()
            }
            1 -> {
                //加载应用图标
                val item = target as SkipHealthAppListActivity.AppLimitationItem
                val icon = AppIconLoader.loadIcon(1, item.packageName).bitmap
                item.icon = icon
                emitter.onNext(icon)
                emitter.onComplete()
            }
            3 -> {
                //今日列表图标加载
                val data = target as TodayDetailFragment.AppInfoData
                val iconResult = AppIconLoader.loadIcon(0, data.packageName)
                val bitmap = iconResult.bitmap
                data.icon = bitmap
                emitter.onNext(IconInfo(bitmap, iconResult.color))
                emitter.onComplete()
            }
            4 -> {
                //加载应用图标
                val data = target as WeekDetailLauncherFragment.LauncherDetailData
                emitter.onNext(AppIconLoader.loadIcon(0, data.packageName))
                emitter.onComplete()
            }
            5 -> {
                // Type 5: a null drawable fails the `!!` and, like any exception here, skips
                // `onNext`, so subscribers can get completion with no value.
                val adapter = target as WeekAppUnlockInfoAdapter
                try {
                    val drawable = adapter.context.getDrawable(2131623989)!!
                    emitter.onNext(drawable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                emitter.onComplete()
            }
            7 -> {
                //应用导出
                val activity = target as AppDetailActivity
                try {
                    val packageInfo = activity.packageInfo!!
                    emitter.onNext(exportApk(packageInfo, activity.appName))
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onNext("")
                } finally {
                    emitter.onComplete()
                }
            }
            11 -> {
                // Type 11 decides the splash path. It emits 0 after calling `jumpToMain(1000)`
                // when no ad is needed, or 1 when the activity should go on to an ad.
                val activity = target as SplashActivity2
                var isGoMain = false
                // `ad_setting` defaults to 0. `adFree`, or a `channelType` of 9 or 1, overrides it
                // to 2. Otherwise the `froce` extra, which defaults to true when absent, overrides
                // it to 3.
                var adSetting = PreferencesHelper.getInstance().getInt("ad_setting", 0)
                if (App.adFree
                    || App.getInstance().channelType() == 9
                    || App.getInstance().channelType() == 1
                ) {
                    //不显示
                    adSetting = 2
                } else if (activity.intent.getBooleanExtra("froce", true)) {
                    //强制显示
                    adSetting = 3
                }
                // Only 1 and 2 act here. Settings 0 and 3 leave `isGoMain` false, so the branch
                // emits 1.
                when (adSetting) {
                    1 -> {
                        //每天只展示一次
                        val k = PreferencesHelper.getInstance().getString("ad_show_date", "20000101")
                        val kk = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
                        activity.adShowDate = kk
                        if (kk == k) {
                            isGoMain = true
                        } else {
                            activity.showAd = true
                        }
                    }
                    2 -> {
                        isGoMain = true
                    }
                }
                if (isGoMain) {
                    activity.jumpToMain(1000)
                    emitter.onNext(0)
                    emitter.onComplete()
                } else {
                    emitter.onNext(1)
                    emitter.onComplete()
                }
            }
            18 -> {
                // Type 18 takes a `Context`. It reloads lock tasks into the shared `lockItems`
                // list, keeps the receiver registration in step with that list, and schedules each
                // item. It always emits one empty string and completes, even after errors.
                val context = target as Context
                try {
                    //先查询锁屏任务
                    val database = AppDatabase.getInstance()?.openDatabase()!!
                    // The query and list swap run inside one transaction. The `finally` ends it
                    // and closes the database whether or not the query succeeded; only
                    // `setTransactionSuccessful` marks it committed.
                    database.beginTransaction()
                    try {
                        val list = AppDatabase.getInstance()!!.queryLockItems(database)
                        val lockItems = BlackHoleListActivity.lockItems
                        // The query runs before the clear, so a failed query leaves the previous
                        // `lockItems` contents untouched.
                        lockItems.clear()
                        lockItems.addAll(list)
                        database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        database.endTransaction()
                        BlackHoleListActivity.state.debugLog("close " + Thread.currentThread().name)
                        database.close()
                    }
                    try {
                        val lockItems = BlackHoleListActivity.lockItems
                        // `receiverRegistered` pairs the two calls. This branch registers only
                        // when there are tasks and the flag is false, and unregisters only when
                        // the list is empty and the flag is true, so it neither registers twice
                        // nor unregisters an unregistered receiver.
                        if (!lockItems.isEmpty() && !BlackHoleListActivity.receiverRegistered) {
                            BlackHoleListActivity.receiverRegistered = true
                            // The filter takes `IntentActions.boom` plus screen-on broadcasts,
                            // with the highest possible priority.
                            val filter = IntentFilter(IntentActions.boom)
                            filter.addAction("android.intent.action.SCREEN_ON")
                            filter.priority = Int.MAX_VALUE//保持优先级最高
                            // Registering on the application context ties the receiver to the
                            // process rather than to an activity or service.
                            context.applicationContext.registerReceiver(
                                BlackHoleListActivity.timingLockReceiver,
                                filter
                            )
                        } else if (lockItems.isEmpty() && BlackHoleListActivity.receiverRegistered) {
                            BlackHoleListActivity.receiverRegistered = false
                            context.applicationContext.unregisterReceiver(BlackHoleListActivity.timingLockReceiver)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Every loaded item is scheduled again with false as the third argument, even
                    // if the registration step above failed.
                    for (lockPhoneItem in BlackHoleListActivity.lockItems) {
                        BlackHoleListActivity.scheduleLock(lockPhoneItem, context, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After the stack trace is printed, the failure is sent to the crash reporter
                    // as a new `Throwable` whose message is prefixed with `app=`.
                    CrashReport.postCatchedException(Throwable("app=" + e.message))
                }
                emitter.onNext("")
                emitter.onComplete()
            }
            else -> {
                // Any code not listed above treats `target` as a package name `String` and emits
                // the bitmap loaded with first argument 1.
                val packageName = target as String
                emitter.onNext(AppIconLoader.loadIcon(1, packageName).bitmap)
                emitter.onComplete()
            }
        }
    }

    /**
     * Runs on the observing scheduler with the value emitted by a matching producer. The value's
     * type depends on the code, so each branch casts both `value` and `target`.
     */
    override fun accept(value: Any?) {
        when (type) {
            2 -> {
                // Type 2 puts a `Bitmap` into the header row's icon. Failures are printed, not
                // thrown.
                val holder = target as TimeConfettiAppInfoAdapter.AppTimeConfettiInfoViewHeaderHolder
                val bitmap = value as Bitmap
                try {
                    holder.icon.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                // Type 6 applies a live wallpaper, and `value` is unused. If the service runs, the
                // engine's renderer drops `cachedBitmap` and draws one frame on the engine's
                // surface holder; otherwise `setWallpaper` gets the activity as both arguments.
                // The activity finishes in both cases.
                val activity = target as LiveWallpaperPicActivity
                if (LiveWallpaperService.isRunning(App.getInstance())) {
                    //壁纸已在运行，直接重绘
                    val engine = LiveWallpaperService.engine
                    if (engine != null) {
                        val wallpaperView = engine.renderer
                        if (wallpaperView != null) {
                            wallpaperView.cachedBitmap = null
                        }
                        if (wallpaperView != null) {
                            val surfaceHolder = engine.surfaceHolder
                            wallpaperView.width
                            wallpaperView.height
                            wallpaperView.drawFrame(surfaceHolder)
                        }
                    }
                } else {
                    LiveWallpaperService.setWallpaper(activity, activity)
                }
                activity.finish()
            }
            10 -> {
                // Type 10 builds the main screen. `changeLiveData` is observed with a
                // `LoginStateObserver` of type 0, bound to the activity's lifecycle, then a main
                // and a settings fragment, each with empty arguments, are appended to
                // `activity.fragments`.
                val activity = target as MainActivity
                activity.debugLog("开始主界面初始化")
                AppDatabase.changeLiveData.observe(activity, LoginStateObserver(0, activity))
                //初始化底部和viewpager
                val fragments = activity.fragments
                val mainFragment = MainFragment()
                mainFragment.arguments = Bundle()
                fragments.add(mainFragment)
                val settingFragment = SettingFragment()
                settingFragment.arguments = Bundle()
                fragments.add(settingFragment)
                // The pager adapter wraps the same `fragments` list, so page order follows the
                // order of the additions above.
                val pager = activity.findCachedViewById(R.id.container) as ViewPager
                // `offscreenPageLimit` equals the list size, so every listed page stays created;
                // with only the two fragments added here that is 2. `setupWithViewPager` fills
                // tabs from the adapter, and those are then removed and replaced by two icon-only
                // tabs in page order.
                pager.adapter = MainActivity.SimpleFragmentPagerAdapter(activity.supportFragmentManager, fragments)
                (activity.findCachedViewById(R.id.container) as ViewPager).offscreenPageLimit = fragments.size
                (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout)
                    .setupWithViewPager(activity.findCachedViewById(R.id.container) as ViewPager)
                (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout).removeAllTabs()
                (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout).addTab(
                    (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout).newTab()
                        .setIcon(ContextCompat.getDrawable(activity, 2131230969))
                )
                (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout).addTab(
                    (activity.findCachedViewById(R.id.bottomNavigation) as TabLayout).newTab()
                        .setIcon(ContextCompat.getDrawable(activity, 2131230971))
                )
            }
            12 -> {
                // Type 12 fills the today page. Everything waits on `isAdded`, since
                // `requireContext` below throws `IllegalStateException` on a detached fragment.
                val fragment = target as TodayDetailFragment
                val data = value as TodayDetailFragment.WeekInfoData
                if (fragment.isAdded) {
                    (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
                        ?.isRefreshing = false
                    try {
                        // `chartLoaded` is set before the chart is drawn, so it stays true even if
                        // the setup below throws and is caught.
                        fragment.chartLoaded = true
                        (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
                            ?.isRefreshing = false
                        // Hour labels start at `day_start_time`, default 0, and run for 24 values
                        // without wrapping. A start of 5 gives 5 through 28.
                        val startHour = PreferencesHelper.getInstance().getInt("day_start_time", 0)
                        //top chart
                        val xLabels = ArrayList<String>()
                        for (i in startHour..startHour + 23) {
                            xLabels.add(i.toString())
                        }
                        val chart = fragment.findCachedViewById(R.id.weekChart) as BarChart
                        ChartHelper.setupDailyChart(
                            chart,
                            xLabels,
                            data.dealDayChart,
                            ContextCompat.getColor(fragment.requireContext(), 2131099709)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    //data
                    val todayInfo = fragment.todayInfo
                    // The list is replaced in place and the adapter refreshed with
                    // `notifyDataSetChanged` rather than through a diff as on the week pages.
                    todayInfo.appList.clear()
                    todayInfo.appList.addAll(data.appList)
                    (fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView).adapter?.notifyDataSetChanged()
                    ((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                        .adapter as TodayAppInfoAdapter).collapsed = true
                    (fragment.findCachedViewById(R.id.tv_collapse) as TextView).visibility =
                        if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                                .adapter as TodayAppInfoAdapter).run {
                                // The collapse control shows when the new list is longer than the
                                // adapter's `maxCount`. With `maxCount` 5, eight apps show it and
                                // five hide it.
                                data.appList.size > maxCount
                            }) View.VISIBLE else View.GONE
                    // `v_gradient` uses the same test so the overlay and button match. The `!!`
                    // requires the view in the layout.
                    fragment.findCachedViewById(R.id.v_gradient)!!.visibility =
                        if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                                .adapter as TodayAppInfoAdapter).run {
                                data.appList.size > maxCount
                            }) View.VISIBLE else View.GONE
                }
            }
            13 -> {
                //选择时间的确定
                val activity = target as WeekDataActivity
                val dialog = DateRangePickerDialog(activity)
                dialog.onMonthChangedListener = WeekRangeUpdater(activity)
                dialog.show(
                    (activity.getCachedView(R.id.leftTv) as TextWarpSwitcher).text.toString(),
                    (activity.getCachedView(R.id.rightTv) as TextWarpSwitcher).text.toString()
                )
            }
            14 -> {
                //使用时长页面的图表加载
                val fragment = target as WeekDetailFragment
                val data = value as WeekDetailFragment.WeekInfoData
                (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
                    ?.isRefreshing = false
                val weekInfo = fragment.weekInfo
                //data
                val diffResult = DiffUtil.calculateDiff(
                    DiffCallBackWeekDetail(weekInfo.appList, data.appList), true
                )
                diffResult.dispatchUpdatesTo((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView).adapter!!)
                val appList = weekInfo.appList
                appList.clear()
                appList.addAll(data.appList)
                // On this page the per-day list is `daily` rather than `dayList`.
                val dayList = weekInfo.daily
                dayList.clear()
                dayList.addAll(data.daily)
                ((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                    .adapter as WeekAppInfoAdapter).collapsed = true
                (fragment.findCachedViewById(R.id.tv_collapse) as TextView).visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE
                fragment.findCachedViewById(R.id.v_gradient)!!.visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE

                //create chart
                val callback = WeekDetailUpdater(fragment)
                //set labels
                val listX = ArrayList<String>()
                val days = TimeUtils.getSearchDays()
                val dateFormat = SimpleDateFormat("MM/dd")
                for (i in fragment.endIndex() downTo fragment.startIndex()) {
                    listX.add(TimeUtils.formatDate(days[i], dateFormat))
                }

                (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text =
                    fragment.getString(2131821280)
                (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
                    -2,
                    "${listX.size}${fragment.getString(2131820672)}"
                )
                //set value
                val chart = fragment.findCachedViewById(R.id.weekChart) as BarChart
                // Day times are converted to floats in `dayList` order. `setupDurationChart`
                // receives them with `listX`, and the chart listener set below receives the same
                // `listX`.
                val values = dayList.map { it.time.toFloat() }
                ChartHelper.setupDurationChart(chart, listX, values)
                val categoryLegend = (fragment.findCachedViewById(R.id.weekChart) as BarChart).legend
                categoryLegend.e = ContextCompat.getColor(App.getInstance(), 2131099719)
                categoryLegend.a(11f)
                // The total is summed as a `Double` and formatted as a duration, so days of 30 and
                // 45 hand 75.0 to `formatDuration`.
                var total = 0.0
                for (day in dayList) {
                    total += day.time
                }
                categoryLegend.b(
                    listOf(
                        com.github.mikephil.charting.components.LegendEntry(
                            TimeUtils.formatDuration(fragment.activity, total.toFloat()).toString(),
                            4, 3f, 3f, null,
                            ContextCompat.getColor(App.getInstance(), 2131099709)
                        )
                    )
                )
                (fragment.findCachedViewById(R.id.weekChart) as BarChart)
                    .setOnChartValueSelectedListener(WeekDetailChartListener(fragment, listX, callback))
            }
            15 -> {
                //启动次数页面的图表加载
                val fragment = target as WeekDetailLauncherFragment
                val data = value as WeekDetailLauncherFragment.WeekInfoData
                (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
                    ?.isRefreshing = false
                val weekInfo = fragment.weekInfo
                //data
                val diffResult = DiffUtil.calculateDiff(
                    DiffCallBackLauncher(weekInfo.appList, data.appList), true
                )
                diffResult.dispatchUpdatesTo((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView).adapter!!)
                val appList = weekInfo.appList
                appList.clear()
                appList.addAll(data.appList)
                val dayList = weekInfo.dayList
                dayList.clear()
                dayList.addAll(data.dayList)
                ((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                    .adapter as WeekAppLauncherInfoAdapter).collapsed = true
                (fragment.findCachedViewById(R.id.tv_collapse) as TextView).visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppLauncherInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE
                fragment.findCachedViewById(R.id.v_gradient)!!.visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppLauncherInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE

                //create chart
                val callback = WeekLauncherUpdater(fragment)
                //set labels
                val listX = ArrayList<String>()
                val days = TimeUtils.getSearchDays()
                val dateFormat = SimpleDateFormat("MM/dd")
                for (i in fragment.endIndex() downTo fragment.startIndex()) {
                    listX.add(TimeUtils.formatDate(days[i], dateFormat))
                }
                val chart = fragment.findCachedViewById(R.id.weekChart) as BarChart
                val values = dayList.map { it.time }
                chart.renderer = BarChartRenderer(chart, chart.animator, chart.viewPortHandler)
                //remove description
                chart.description.a = false
                chart.setPinchZoom(true)
                chart.setScaleYEnabled(false)
                chart.setScaleXEnabled(false)
                chart.setScaleEnabled(false)
                //set marker
                val markerView = ChartMarkerView(chart.context)
                chart.setMarker(markerView)
                markerView.chartView = chart
                //set x label
                val valueFormatter = ChartHelper.SafeLabelAxisFormatter(chart.context, listX)
                val xAxis = chart.xAxis
                xAxis.G = 2
                xAxis.r = false
                xAxis.k()
                xAxis.m(valueFormatter)
                xAxis.l(7, false)
                xAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                xAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
                xAxis.i = ContextCompat.getColor(App.getInstance(), 2131099712)
                //set y label
                chart.axisRight.a = false
                val yAxis = chart.axisLeft
                yAxis.r = true
                yAxis.s = false
                yAxis.d()
                yAxis.h()
                // Same clamp as the unlock chart: a peak of 1 becomes 3 and passes 4 to `l`, and a
                // peak of 12 passes 12.0 to `i` and 4 to `l`.
                var max = values.maxOrNull() ?: 0
                if (max < 3) {
                    max = 3
                }
                yAxis.i(max.toFloat())
                if (max < 4) {
                    yAxis.l(max + 1, true)
                } else {
                    yAxis.l(4, true)
                }
                yAxis.a = true
                yAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
                yAxis.j(0f)
                yAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                yAxis.setValueFormatter(MinuteAxisFormatter(chart.context, listX))
                //draw avg line
                try {
                    // Integer average of the non-zero days: counts 5, 0 and 7 give 12 over 2 days,
                    // so 6. All zeros throw on the division, and the catch skips the line.
                    val nonZero = values.filter { it != 0 }
                    val avg = nonZero.sum() / nonZero.size
                    val limitLine = com.github.mikephil.charting.components.LimitLine(avg.toFloat(), "$avg${App.instance.getString(2131821090)}")
                    limitLine.c()
                    limitLine.a(10f)
                    limitLine.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                    limitLine.h = ContextCompat.getColor(App.getInstance(), 2131099711)
                    limitLine.b()
                    yAxis.v.clear()
                    yAxis.b(limitLine)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //set legend
                val legend = chart.legend
                legend.i = 1
                legend.j = 1
                legend.k = false
                legend.l = 1
                legend.m = 4
                legend.n = 0f
                legend.a(16f)
                //construct data with xaxis and yaxis
                val entries = ArrayList<com.github.mikephil.charting.data.BarEntry>()
                for (i in values.indices) {
                    entries.add(com.github.mikephil.charting.data.BarEntry(i.toFloat(), values[i].toFloat()))
                }
                // Later loads put the entries into the existing first data set; only the first
                // load builds and styles a new `BarDataSet`.
                if (chart.data != null && chart.data.c() > 0) {
                    val chartSet = chart.data.b(0) as BarDataSet
                    chartSet.o = entries
                    chartSet.B0()
                    chart.data.a()
                    chart.m()
                } else {
                    val barSet = BarDataSet(entries)
                    barSet.j = false
                    barSet.y0(ContextCompat.getColor(chart.context, 2131099710))
                    barSet.t = -16777216
                    barSet.x = 40
                    val dataSets = ArrayList<BarDataSet>()
                    dataSets.add(barSet)
                    val barData = com.github.mikephil.charting.data.BarData(dataSets)
                    barData.j(10f)
                    barData.j = 0.9f
                    barData.setValueFormatter(SuffixAxisFormatter(chart.context))
                    chart.setData(barData)
                }
                chart.setExtraBottomOffset(10f)
                chart.setExtraTopOffset(0f)
                chart.setFitBars(true)
                chart.e()
                val categoryLegend = (fragment.findCachedViewById(R.id.weekChart) as BarChart).legend
                categoryLegend.e = ContextCompat.getColor(App.getInstance(), 2131099719)
                categoryLegend.a(11f)
                // The legend shows the summed launch count followed by the same suffix as the
                // average line.
                val total = dayList.sumOf { it.time }
                categoryLegend.b(
                    listOf(
                        com.github.mikephil.charting.components.LegendEntry(
                            "$total${fragment.getString(2131821090)}", 4, 3f, 3f, null,
                            ContextCompat.getColor(App.getInstance(), 2131099709)
                        )
                    )
                )
                (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text =
                    fragment.getString(2131820800)
                (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
                    -2,
                    "${listX.size}${fragment.getString(2131820672)}"
                )
                (fragment.findCachedViewById(R.id.weekChart) as BarChart)
                    .setOnChartValueSelectedListener(WeekLauncherChartListener(fragment, listX, callback))
            }
            16 -> {
                //通知次数页面的图表加载
                val fragment = target as WeekDetailNotificationFragment
                val data = value as WeekDetailNotificationFragment.WeekInfoData
                (fragment.findCachedViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout?)
                    ?.isRefreshing = false
                val weekInfo = fragment.weekInfo
                //data
                val diffResult = DiffUtil.calculateDiff(
                    DiffCallBackNotification(weekInfo.appList, data.appList), true
                )
                diffResult.dispatchUpdatesTo((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView).adapter!!)
                val appList = weekInfo.appList
                appList.clear()
                appList.addAll(data.appList)
                val dayList = weekInfo.dayList
                dayList.clear()
                dayList.addAll(data.dayList)
                ((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                    .adapter as WeekAppNotificationInfoAdapter).collapsed = true
                (fragment.findCachedViewById(R.id.tv_collapse) as TextView).visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppNotificationInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE
                fragment.findCachedViewById(R.id.v_gradient)!!.visibility =
                    if (((fragment.findCachedViewById(R.id.rv_item_days_detail) as RecyclerView)
                            .adapter as WeekAppNotificationInfoAdapter).hasMoreItems()
                    ) View.VISIBLE else View.GONE

                //create chart
                val callback = WeekNotificationUpdater(fragment)
                //set labels
                val listX = ArrayList<String>()
                val days = TimeUtils.getSearchDays()
                val dateFormat = SimpleDateFormat("MM/dd")
                for (i in fragment.endIndex() downTo fragment.startIndex()) {
                    listX.add(TimeUtils.formatDate(days[i], dateFormat))
                }
                val chart = fragment.findCachedViewById(R.id.weekChart) as BarChart
                val values = dayList.map { it.time }
                chart.renderer = BarChartRenderer(chart, chart.animator, chart.viewPortHandler)
                //remove description
                chart.description.a = false
                chart.setPinchZoom(true)
                chart.setScaleYEnabled(false)
                chart.setScaleXEnabled(false)
                chart.setScaleEnabled(false)
                //set marker
                val markerView = ChartMarkerView(chart.context)
                chart.setMarker(markerView)
                markerView.chartView = chart
                //set x label
                val valueFormatter = ChartHelper.SafeLabelAxisFormatter(chart.context, listX)
                val xAxis = chart.xAxis
                xAxis.G = 2
                xAxis.r = false
                xAxis.k()
                xAxis.m(valueFormatter)
                xAxis.l(7, false)
                xAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                xAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
                xAxis.i = ContextCompat.getColor(App.getInstance(), 2131099712)
                //set y label
                chart.axisRight.a = false
                val yAxis = chart.axisLeft
                yAxis.r = true
                yAxis.s = false
                yAxis.d()
                yAxis.h()
                // A peak under 3 is raised to 3. Peaks of 4 or more pass 4 as the first argument
                // to `l`, and the raised 3 passes 4 as well.
                var max = values.maxOrNull() ?: 0
                if (max < 3) {
                    max = 3
                }
                yAxis.i(max.toFloat())
                if (max < 4) {
                    yAxis.l(max + 1, true)
                } else {
                    yAxis.l(4, true)
                }
                yAxis.a = true
                yAxis.g = ContextCompat.getColor(App.getInstance(), 2131099712)
                yAxis.j(0f)
                yAxis.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                yAxis.m(WeekDetailNotificationFragment.AxisLabelFormatter(chart.context, ArrayList<String>()))
                //draw avg line
                try {
                    // The average ignores days with no notifications: 3, 0, 0 and 8 give 11 / 2 =
                    // 5 after integer truncation.
                    val nonZero = values.filter { it != 0 }
                    val avg = nonZero.sum() / nonZero.size
                    val limitLine = com.github.mikephil.charting.components.LimitLine(avg.toFloat(), "$avg${App.instance.getString(2131821090)}")
                    limitLine.c()
                    limitLine.a(10f)
                    limitLine.e = ContextCompat.getColor(App.getInstance(), 2131099711)
                    limitLine.h = ContextCompat.getColor(App.getInstance(), 2131099711)
                    limitLine.b()
                    yAxis.v.clear()
                    yAxis.b(limitLine)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //set legend
                val legend = chart.legend
                legend.i = 1
                legend.j = 1
                legend.k = false
                legend.l = 1
                legend.m = 4
                legend.n = 0f
                legend.a(16f)
                //construct data with xaxis and yaxis
                val entries = ArrayList<com.github.mikephil.charting.data.BarEntry>()
                for (i in values.indices) {
                    entries.add(com.github.mikephil.charting.data.BarEntry(i.toFloat(), values[i].toFloat()))
                }
                // On reloads the first existing data set takes the new entries in place, so the
                // first-load styling in the else branch is kept.
                if (chart.data != null && chart.data.c() > 0) {
                    val chartSet = chart.data.b(0) as BarDataSet
                    chartSet.o = entries
                    chartSet.B0()
                    chart.data.a()
                    chart.m()
                } else {
                    val barSet = BarDataSet(entries)
                    barSet.j = false
                    barSet.y0(ContextCompat.getColor(chart.context, 2131099710))
                    barSet.t = -16777216
                    barSet.x = 40
                    val dataSets = ArrayList<BarDataSet>()
                    dataSets.add(barSet)
                    val barData = com.github.mikephil.charting.data.BarData(dataSets)
                    barData.j(10f)
                    barData.j = 0.9f
                    barData.setValueFormatter(SuffixAxisFormatter(chart.context))
                    chart.setData(barData)
                }
                chart.setExtraBottomOffset(10f)
                chart.setExtraTopOffset(0f)
                chart.setFitBars(true)
                chart.e()
                val categoryLegend = (fragment.findCachedViewById(R.id.weekChart) as BarChart).legend
                categoryLegend.e = ContextCompat.getColor(App.getInstance(), 2131099719)
                categoryLegend.a(11f)
                // The legend total is the plain sum of the day counts with the same suffix as the
                // average label.
                val total = dayList.sumOf { it.time }
                categoryLegend.b(
                    listOf(
                        com.github.mikephil.charting.components.LegendEntry(
                            "$total${fragment.getString(2131821090)}", 4, 3f, 3f, null,
                            ContextCompat.getColor(App.getInstance(), 2131099709)
                        )
                    )
                )
                (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text =
                    fragment.getString(2131820911)
                (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
                    -2,
                    "${listX.size}${fragment.getString(2131820672)}"
                )
                (fragment.findCachedViewById(R.id.weekChart) as BarChart)
                    .setOnChartValueSelectedListener(WeekNotificationChartListener(fragment, listX, callback))
            }
            // Codes 17, 20 and 21 delegate to the private helpers above. Every other code not
            // matched here falls through to `refreshUserInfo`.
            17 -> updateUnlockChart(value)
            20 -> refreshLimitation(value)
            21 -> onLoadFailed(value)
            else -> refreshUserInfo(value)
        }
    }

    // 8: the picked range closes the date dialog and hands over its last day (yyyy-MM-dd) and its length in days
    override fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>) {
        // `target` must be the `DateRangePickerDialog`.
        val dialog = target as DateRangePickerDialog
        // An empty selection returns here, before the dialog is dismissed or the listener runs.
        val day = dates.lastOrNull() ?: return
        dialog.dialog.dismiss()
        // The date is built from the last picked day, with month and day zero-padded as
        // `CalendarDay` gives them: month 4 and day 9 become 04 and 09. `dates.size` counts the
        // picked days, so a seven-day range passes 7.
        dialog.onMonthChangedListener.invoke(String.format("%d-%02d-%02d", day.year, day.month, day.day), dates.size)
    }

    /**
     * On `ExAppListActivity` a pull only clears the refreshing flag, so the spinner stops at once
     * and this method reloads nothing.
     */
    override fun onRefresh() {
        val activity = target as ExAppListActivity
        (activity.findCachedViewById(2131296949) as SwipeRefreshLayout).isRefreshing = false
    }
}
