/*
 * Builds a day's usage screen: a bubble chart of 24 hour columns by twelve five-minute rows, plus
 * a timeline list and an app list. onActivityCreated sets up the chart, lists, sidebar, buttons
 * and bottom sheet. It then runs a TimelineLoader on the io scheduler and hands its results to
 * TimelineUiUpdater on the main thread. loadChartData reads the repository's per-app records and
 * drops excluded packages. It then fills usageGrids and timeLineList2 and spreads each foreground
 * interval over the five-minute cells through accumulateUsage. onActivityCreated must assign
 * mUseTimeDataManager before loadChartData runs, and onDestroy releases both Rx handles.
 */
package com.w.applimit.ui.main

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.listeners.ViewUpdateRunnable
import com.github.mikephil.charting.charts.BubbleChart
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.BubbleEntry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.TimeConfettiAppInfoAdapter
import com.w.applimit.adapter.TimeLine2AppAdapter
import com.w.utilskt_appusage.view.LetterSidebar
import app.usage2.HourOfDayAxisFormatter
import app.usage2.TimeUtils
import app.usage2.UsageEventLoader
import common.debugLog
import app.timeline.BottomSheetSlideListener
import app.timeline.TimeGridUpdater
import app.timeline.TimeSidebarListener
import app.timeline.TimelineLoader
import app.timeline.TimelineTagCopyListener
import app.timeline.TimelineToggleListener
import app.timeline.TimelineUiUpdater
import app.usage.AppUseRecord
import app.usage.UseTimeRepository
import app.util.PreferencesHelper
import app.util.ScreenUtils
import app.util.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class TimeConfettiFragment : Fragment() {
    /**
     * lateinit: reading it before onActivityCreated assigns it throws
     * UninitializedPropertyAccessException, and that assignment is skipped when the activity is
     * null.
     */
    lateinit var mUseTimeDataManager: UseTimeRepository
    /**
     * Holds the subscription to the loader started in onActivityCreated; it is disposed before a
     * new one replaces it and again in onDestroy.
     */
    var subscription: io.reactivex.disposables.Disposable? = null
    /**
     * Disposed in onDestroy together with subscription.
     */
    @JvmField
    var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Gets one TimeGrid per kept app record, labelled with the time of the record's first event
     * and carrying its package and useTime.
     */
    @JvmField val usageGrids = ArrayList<TimeGrid>()
    val timeLineList2 = ArrayList<TimeGrid>()
    /**
     * The same list object as timeLineList2, so anything added under either name shows up under
     * both.
     */
    @JvmField val timeLineList = timeLineList2
    @JvmField var useTimeDataManager: UseTimeRepository? = null
    /**
     * Maps an hour of day, parsed from a usageGrids timeString, to the index of the first grid
     * appended for that hour.
     */
    @JvmField val hourIndex = HashMap<Int, Int>()
    /**
     * Resolved on first access and kept; it is null when there is no activity or the service is
     * not a Vibrator, and vibrate then does nothing.
     */
    val vibrator by lazy { activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator }
    @JvmField val pendingIndexMap = HashMap<Int, Int>()
    /**
     * Read once when the fragment is constructed, with DEFAULT_VALUE (0) as the fallback; it is
     * the hour the chart axis and the shifted cells start from.
     */
    val dayStartTime = PreferencesHelper.getInstance().getInt("day_start_time", DEFAULT_VALUE)
    @JvmField var viewMode = 2
    fun loadChartData() {
        // Leaves early when the fragment is not attached, because the chart update below needs
        // requireView and resources.
        if (!isAdded) return
        val oneDayData = mUseTimeDataManager.getOneTimeDetailByPkg("all")
        val suspendApp = UsageEventLoader.getExcludedPackages(App.app)
        val filtedOneDayData = ArrayList<AppUseRecord>()
        oneDayData.forEach {
            // TextUtils.isEmpty is true for both null and "", so a package missing from the
            // exclusion map is kept as well.
            if (TextUtils.isEmpty(suspendApp[it.packageName])) {
                filtedOneDayData.add(it)
            }
        }
        filtedOneDayData.forEach {
            // Uses the first event's timestamp, or 0 when the record has no events.
            val physicalTime = it.events?.firstOrNull()?.timeStamp ?: 0L
            usageGrids.add(
                TimeGrid(
                    timeString = TimeUtils.formatTime(physicalTime),
                    time = it.useTime
                ).apply {
                    appList.add(it.packageName ?: "")
                    useTime = it.useTime.toDouble()
                }
            )
            // Takes the hour from the text before the first colon, so a timeString of "09:15"
            // gives key 9. The index is stored only when that hour has no entry yet, so each hour
            // keeps its first grid.
            hourIndex[usageGrids.last().timeString.split(":").getOrNull(0)?.toInt()
                ?: 0] ?: kotlin.run {
                hourIndex[usageGrids.last().timeString.split(":").getOrNull(0)?.toInt()
                    ?: 0] = usageGrids.size - 1
            }
        }
        // When no kept record has an event, the label falls back to dayStartTime padded to two
        // digits, e.g. 7 gives "07:00" and 13 gives "13:00".
        val physicalTime = filtedOneDayData.firstOrNull()?.events?.firstOrNull()?.timeStamp ?: 0L
        val firstUseTime = if (physicalTime == 0.toLong()){
            if(dayStartTime < 10){
                "0$dayStartTime:00"
            }else{
                "$dayStartTime:00"
            }
        }else{
            TimeUtils.formatTime(physicalTime)
        }
        // This head grid has time 0, so the backward search further down matches every record with
        // a non-negative timestamp, at worst on this entry.
        timeLineList2.add(TimeGrid(time = 0, timeString = firstUseTime))
        activity?.runOnUiThread(ViewUpdateRunnable(3, this))
        // On API 28 and above, today's events come from getTodayAllEventList. Otherwise they come
        // from the cached currentData list, and an empty list is used if any link in that chain is
        // null. Each event adds one timeline grid.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            mUseTimeDataManager.getTodayAllEventList().forEach {
                timeLineList2.add(TimeGrid(time = it.timeStamp, timeString = TimeUtils.formatTime(it.timeStamp)))
            }
        } else {
            val events = mUseTimeDataManager.currentData?.todayAllEventList?.eventList ?: ArrayList()
            events.forEach {
                timeLineList2.add(TimeGrid(time = it.timeStamp, timeString = TimeUtils.formatTime(it.timeStamp)))
            }
        }
        val colors: ArrayList<Int> = ArrayList<Int>()
        for (i in 0..23) {
            // Hours 0–5 and 12–17 get colorPrimary and the rest get red, which gives alternating
            // six-hour colour bands.
            colors.add(if (i in 0..5 || i in 12..17) ContextCompat.getColor(App.app, R.color.colorPrimary) else ContextCompat.getColor(App.app, R.color.red))
        }
        val tempCalendar = Calendar.getInstance()
        val series = ArrayList<BubbleDataSet>()
        val valueMap = HashMap<String, BubbleDataSet>()
        // Creates 24 × 12 = 288 single-entry data sets, one per five-minute cell, with x as the
        // hour and y as the row.
        for (j in 0..23) {
            for (row in 11 downTo 0) {
                val valueEntryList = ArrayList<BubbleEntry>()
                // Row 11 maps to minute 0 and row 0 to minute 55, because (12 - row) * 5 - 5 gives
                // 0 for 11 and 55 for 0. Minutes are not padded, so keys look like "9:0" or
                // "9:55", and accumulateUsage must build them the same way.
                val timeKey = "$j:${(12 - row) * 5 - 5}"
                valueEntryList.add(
                    BubbleEntry(
                        j.toFloat(),
                        row.toFloat(),
                        1f,
                        TimeGrid(0.0, "$j:${(12 - row) * 5 - 5}", colors[j])
                    )
                )
                val valueSet = BubbleDataSet(valueEntryList, "")
                valueSet.k = false
                valueSet.z0(colors[j], 15)
                valueSet.j = true
                series.add(valueSet)
                // Lets accumulateUsage find a cell's data set from an "hour:minute" key.
                valueMap[timeKey] = valueSet
            }
        }
        filtedOneDayData.forEach {
            val gridArrayIndex = timeLineList2.size - 1
            // Scans from the end and credits the record to the entry nearest the end whose time is
            // not after the record's first event time.
            for (i in gridArrayIndex downTo 0) {
                val lastUseTime = it.events?.firstOrNull()?.timeStamp ?: 0L
                if (lastUseTime >= timeLineList2[i].time) {
                    if (!timeLineList2[i].appList.contains(it.packageName)) {
                        timeLineList2[i].appList.add(it.packageName ?: "")
                    }
                    // Adds the use time even when the package is already listed in this grid.
                    timeLineList2[i].useTime += it.useTime
                    break
                }
            }

            //点阵图数据计算统计
            val eventList = it.events
            // Events are read in pairs, with the even index as the start and the odd index as the
            // end. With 5 events the range 0..3 step 2 gives two pairs and ignores event 4, and
            // with 0 or 1 events the range is empty.
            val size = eventList?.size ?: 0
            var i = 0
            (0..size - 2 step 2).forEach { _ ->
                val useStartTime = eventList!![i++].timeStamp
                val setBeforeHour = { tempCalendar.timeInMillis = useStartTime }
                setBeforeHour()
                val beforeHour = tempCalendar[Calendar.HOUR_OF_DAY]
                val beforeMin = tempCalendar[Calendar.MINUTE]
                val useEndTime = eventList[i++].timeStamp
                tempCalendar.timeInMillis = useEndTime
                val afterHour = tempCalendar[Calendar.HOUR_OF_DAY]
                val afterMin = tempCalendar[Calendar.MINUTE]
                // The end is later in real time but earlier by clock, so the interval crosses
                // midnight. For example 23:50 to 00:10 is split into 23:50–23:59 and 00:00–00:10.
                if (useEndTime > useStartTime && afterHour * 60 + afterMin < beforeHour * 60 + beforeMin) {
                    //表示其中所有事件已持续到第二天!需要计算两次
                    //计算第一天事件
                    val day2StartTime = TimeUtils.getDayStart(useStartTime, false) + 24 * 60 * 60 * 1000L
                    val day1EndTime = day2StartTime - 1L
                    // accumulateUsage sets only hour and minute on this calendar, so the calendar
                    // must already be on the day of each half for its cell boundaries to fall on
                    // that day.
                    tempCalendar.timeInMillis = day1EndTime
                    accumulateUsage(
                        valueMap,
                        it,
                        beforeHour,
                        beforeMin,
                        23,
                        59,
                        useStartTime,
                        day1EndTime,
                        colors,
                        tempCalendar
                    )
                    //计算第二天事件
                    tempCalendar.timeInMillis = useEndTime
                    accumulateUsage(
                        valueMap,
                        it,
                        0,
                        0,
                        afterHour,
                        afterMin,
                        day2StartTime,
                        useEndTime,
                        colors,
                        tempCalendar
                    )
                } else {
                    accumulateUsage(
                        valueMap,
                        it,
                        beforeHour,
                        beforeMin,
                        afterHour,
                        afterMin,
                        useStartTime,
                        useEndTime,
                        colors,
                        tempCalendar
                    )
                }

            }
        }
        // Any exception from the chart calls is printed, and the chart keeps whatever data it had
        // before.
        try {
            for (h in 0..23) {
                // Cells for hours before dayStartTime get x + 24. With dayStartTime 4, hour 2
                // moves to x 26, after hour 23, matching the labels dayStartTime..dayStartTime+23
                // built in onActivityCreated. With dayStartTime 0 nothing moves.
                if (h >= dayStartTime) break
                for (m in 11 downTo 0) {
                    // hours before the day start are moved to the end of the axis
                    valueMap["$h:${(12 - m) * 5 - 5}"]?.F(0)?.let {
                        (valueMap["$h:${(12 - m) * 5 - 5}"]?.getEntryForIndex(0) as BubbleEntry).x = (valueMap["$h:${(12 - m) * 5 - 5}"]?.getEntryForIndex(0) as BubbleEntry).x + 24
                    }
                }
            }
            val bubbleData = BubbleData(series as List<BubbleDataSet>)
            val dataSets = bubbleData.i
            for (lineDataSet in series) {
                lineDataSet.Q()
            }
            bubbleData.j(5f)
            for (set in dataSets) {
                set.c0()
            }
            for (set in dataSets) {
                (set as BubbleDataSet).calcMinMax()
            }
            requireView().findViewById<BubbleChart>(R.id.conchart).getLegend().b(ArrayList())
            // The data is applied and the chart is invalidated so that it redraws with the new
            // cells.
            requireView().findViewById<BubbleChart>(R.id.conchart).setData(bubbleData)
            requireView().findViewById<BubbleChart>(R.id.conchart).invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serves two uses. As a timeline row, time is an event timestamp and useTime adds up the
     * records' useTime. As a bubble payload, useTime counts seconds in a five-minute cell, capped
     * at 300.
     */
    data class TimeGrid(
        @JvmField
        var useTime: Double = 1.0,
        @JvmField
        val timeString: String = "",
        @JvmField
        val color: Int = 1,
        @JvmField
        val appList: ArrayList<String> = ArrayList(),
        @JvmField
        val time: Long = 0
    )

    data class SpItemTime(
        @JvmField
        var bedTime: String = "",
        @JvmField
        var getUpTime: String = "",
        @JvmField
        var longLockTime: String = "",
        @JvmField
        var longUseTime: String = ""
    ) {
        /**
         * The flags argument is ignored, and all four strings keep their empty defaults.
         */
        constructor(flags: Int) : this()
    }

    fun showSleepDuration() {

        // Both labels are expected to hold "H:M" text, and nothing happens unless both contain a
        // colon.
        val bedTime = requireView().findViewById<TextView>(R.id.timeline_bed_time).text
        val getUp = requireView().findViewById<TextView>(R.id.timeline_getup_time).text
        if (bedTime.contains(":")) {
            //输入的文本中有：号
            if (getUp.contains(":")) {
                //输入的文本中有：号
                val bedTimeSplat = bedTime.split(":")
                var bedTimeInt = ArrayList<Int>()
                for (str in bedTimeSplat) {
                    // Every part split from the text must be an integer, or toInt throws
                    // NumberFormatException.
                    bedTimeInt.add(str.toInt())
                }
                val getUpTimeSplat = getUp.split(":")
                var getUpTimeInt = ArrayList<Int>()
                for (str in getUpTimeSplat) {
                    getUpTimeInt.add(str.toInt())
                }
                // Bed time after wake time means the sleep crosses midnight. For 23:30 to 07:15
                // the result is 7×3600 + 15×60 + (1×3600 − 30×60) = 27900 s, or 7 h 45 m.
                // Otherwise it is a same-day difference, so 01:00 to 06:30 gives 19800 s and equal
                // times give 0.
                val dis = if (bedTimeInt[0] * 60 + bedTimeInt[1] > getUpTimeInt[0] * 60 + getUpTimeInt[1]) {
                    getUpTimeInt[0] * 60 * 60L + getUpTimeInt[1] * 60L + ((24 - bedTimeInt[0]) * 60 * 60L + (0 - bedTimeInt[1]) * 60L)
                } else {
                    (getUpTimeInt[0] - bedTimeInt[0]) * 60 * 60L + (getUpTimeInt[1] - bedTimeInt[1]) * 60L
                }
                ToastUtils.showToast(getString(R.string.duration) + ": " + TimeUtils.formatDuration(App.app, dis))
            }

        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenUtils.initScreenSize(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setColorSchemeColors(ContextCompat.getColor(App.app, R.color.colorPrimary))
        // The refresh spinner shows from the start, and a pull starts TimelineLoader with code 1.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setOnRefreshListener(TimelineLoader(this, 1))
        requireView().findViewById<BubbleChart>(R.id.conchart).e()
        requireView().findViewById<BubbleChart>(R.id.conchart).setNoDataText("-")
        // The chart height is screenSize[0] / 1.7, e.g. 1080 gives 635. The swipe layout then gets
        // a negative top margin of that height plus 50 and is pulled up over the chart. This cast
        // needs LinearLayout.LayoutParams, or it throws ClassCastException.
        requireView().findViewById<BubbleChart>(R.id.conchart).layoutParams.height = (ScreenUtils.screenSize[0] / 1.7).toInt()
        (requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).layoutParams as LinearLayout.LayoutParams).setMargins(0, -requireView().findViewById<BubbleChart>(R.id.conchart).getLayoutParams().height - 50, 0, 0)
        requireView().findViewById<BubbleChart>(R.id.conchart).getDescription().a = false
        requireView().findViewById<BubbleChart>(R.id.conchart).setDrawGridBackground(false)
        requireView().findViewById<BubbleChart>(R.id.conchart).setTouchEnabled(true)
        requireView().findViewById<BubbleChart>(R.id.conchart).setDragEnabled(true)
        requireView().findViewById<BubbleChart>(R.id.conchart).setScaleEnabled(false)
        requireView().findViewById<BubbleChart>(R.id.conchart).setMaxVisibleValueCount(200)
        requireView().findViewById<BubbleChart>(R.id.conchart).setPinchZoom(false)
        requireView().findViewById<BubbleChart>(R.id.conchart).getLegend().a = false
        requireView().findViewById<BubbleChart>(R.id.conchart).getAxisRight().a = false
        requireView().findViewById<BubbleChart>(R.id.conchart).getAxisLeft().a = false
        val conchartXAxis = requireView().findViewById<BubbleChart>(R.id.conchart).getXAxis()
        conchartXAxis.G = 2
        conchartXAxis.k()
        conchartXAxis.r = false
        val conchartXyList = ArrayList<String>()
        // Labels run from dayStartTime to dayStartTime + 23, so dayStartTime 4 gives "4" through
        // "27", matching cells shifted by 24 in loadChartData.
        for (i in dayStartTime + 0..dayStartTime + 23) {
            conchartXyList.add(i.toString())
        }

        conchartXAxis.valueFormatter = HourOfDayAxisFormatter(requireActivity(), conchartXyList)
        conchartXAxis.l(5, true)
        conchartXAxis.e = ContextCompat.getColor(App.app, R.color.use_time_state)
        conchartXAxis.g = ContextCompat.getColor(App.app, R.color.use_time_line)
        conchartXAxis.i = ContextCompat.getColor(App.app, R.color.use_time_line)
        // The same list object is given both to the app list adapter and to the chart selection
        // listener.
        val highLightPackages = ArrayList<String>()
        //应用列表
        requireView().findViewById<RecyclerView>(R.id.detaillist).adapter = TimeConfettiAppInfoAdapter(requireActivity(), highLightPackages)
        requireView().findViewById<BubbleChart>(R.id.conchart).setOnChartValueSelectedListener(TimeGridUpdater(this, highLightPackages))
        // dayStartTime − 0.5 and dayStartTime + 23.5 bracket the cell x positions
        // dayStartTime..dayStartTime+23 with half a column on each side.
        conchartXAxis.j(dayStartTime - 0.5f)
        conchartXAxis.i(dayStartTime + 23.5f)
        requireView().findViewById<TextView>(R.id.burst_time_tv).text = activity?.intent?.getStringExtra("timeSacleStr")
        //时间轴
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = TimeLine2AppAdapter(requireActivity(), timeLineList2, ScreenUtils.screenSize[1] - requireView().findViewById<BubbleChart>(R.id.conchart).getLayoutParams().height)
        requireView().findViewById<LetterSidebar>(R.id.use_time_sidebar).setOnLetterChangedListener(TimeSidebarListener(this))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemAnimator(object : DefaultItemAnimator() {
            var animator: ValueAnimator? = null
            override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
                // Ending the running animator jumps its fade to the end state before a new 1.5 s
                // fade starts, so at most one fade runs at a time.
                if (animator != null) animator!!.end()
                animator = ValueAnimator.ofInt(1, 100)
                animator?.duration = 1500
                animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(value: ValueAnimator) {
                        // value is always 0 to 1
                        val v = value.animatedFraction
                        // At fraction 0 the row gets the accent background at full alpha, and at
                        // fraction 1 it becomes transparent. In between, alpha falls linearly,
                        // e.g. fraction 0.25 gives (1 − 0.25) × 255 = 191.
                        if (v == 0f) {
                            newHolder?.itemView?.background?.mutate()?.alpha = 255
                            newHolder?.itemView?.setBackgroundColor(ContextCompat.getColor(App.app, R.color.colorAccent_slight))
                        } else if (v == 1f) {
                            newHolder?.itemView?.background?.mutate()?.alpha = 255
                            newHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)
                        } else {
                            newHolder?.itemView?.background?.mutate()?.alpha = ((1 - v) * 255).toInt()
                        }
                        debugLog(this, "onAnimationUpdate $v")
                    }
                })
                animator?.start()
                // Returns the default change result so the standard change animation still runs
                // alongside the fade.
                return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
            }
        })
        //设置按钮触发
        requireView().findViewById<TextView>(R.id.today_use_chart_setting).setOnClickListener(TimelineToggleListener(this, 0))
        val optionsBottomSheet = BottomSheetBehavior.from<View>(requireView().findViewById<FrameLayout>(R.id.bottomSheet))
        // Tapping the backdrop collapses the options bottom sheet.
        requireView().findViewById<FrameLayout>(R.id.timeLaterBackgroundFrameLayout).setOnClickListener { optionsBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED }
        optionsBottomSheet.addBottomSheetCallback(BottomSheetSlideListener(this))
        requireView().findViewById<FrameLayout>(R.id.bed_time_btn).setOnClickListener(TimelineToggleListener(this, 1))
        requireView().findViewById<FrameLayout>(R.id.getup_time_btn).setOnClickListener(TimelineTagCopyListener(this, 0))
        requireView().findViewById<FrameLayout>(R.id.long_lock_time_btn).setOnClickListener(TimelineToggleListener(this, 2))
        requireView().findViewById<FrameLayout>(R.id.long_use_time_btn).setOnClickListener(TimelineTagCopyListener(this, 1))
        // With no activity, no repository is assigned and no load starts.
        activity?.applicationContext?.let {
            mUseTimeDataManager = UseTimeRepository.getInstance(it)
            useTimeDataManager = mUseTimeDataManager
            // Any earlier subscription is disposed before a new loader is started, so only
            // the latest observer is stored.
            subscription?.let { current -> current.dispose() }
            // TimelineLoader(this, 0) is the observable source, running on the io scheduler with
            // results delivered to TimelineUiUpdater on the main thread.
            val loader = io.reactivex.Observable.create(TimelineLoader(this, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val observer = loader.subscribe(TimelineUiUpdater(this, 0))
            subscription = observer
        }
    }

    /**
     * Walks the five-minute cells from the start time to the end time. It adds the package to each
     * cell and credits the seconds spent inside it, capped at 300 per cell. The start and end
     * hour/minute pairs must lie on the same day, as the midnight split in loadChartData makes
     * sure.
     */
    fun accumulateUsage(
        targetMap: HashMap<String, BubbleDataSet>,
        usageRecord: AppUseRecord,
        before24Hour: Int,
        before60Min: Int,
        after24Hour: Int,
        after60Min: Int,
        beforeUseTime: Long,
        afterUseTime: Long,
        colors: ArrayList<Int>,
        tempCalendarLocal: Calendar
    ) {
        var offsetMin = before60Min % 10
        // Rounds the start minute down to a multiple of 5: 37 leaves remainder 7, minus 5 is 2,
        // giving 35; 42 gives 40.
        offsetMin = before60Min - if (offsetMin >= 5) offsetMin - 5 else offsetMin
        var offsetHour = before24Hour
        var offsetBeforeUseTime = beforeUseTime
        while (true) {
            //判读key是否存在
            val existingChartDataSet = targetMap["$offsetHour:$offsetMin"]
            val existingEntry = existingChartDataSet?.o?.firstOrNull()
            // The cell's payload is used only when it is a TimeGrid. Otherwise, or for an unknown
            // key, every update below is skipped while the loop still advances.
            val existingData = if (existingEntry?.b is TimeGrid) {
                existingEntry.b as TimeGrid
            } else {
                null
            }
            val packagesKey = usageRecord.packageName
            // Each package is listed at most once per cell, however many intervals touch it.
            if (existingData?.appList?.contains(packagesKey ?: "") != true) {
                existingData?.appList?.add(packagesKey ?: "")
            }
            //结束?
            if (after24Hour * 60 + after60Min < offsetHour * 60 + offsetMin + 5) {
                if (existingData != null) {
                    existingData.useTime = existingData.useTime + (afterUseTime - offsetBeforeUseTime) / 1000.0
                }
                // 300 seconds fills a five-minute cell, so credit is capped there.
                if ((existingData?.useTime ?: 0.0) > 300) {
                    existingData?.useTime = 300.0
                }
                // The value passed on is useTime × 0.8 truncated, plus 15, with a floor of 30. A
                // full 300 s cell gives 255, and 10 s gives 23, which is raised to 30.
                val computerValue = ((existingData?.useTime ?: 0.0) * 0.8).toInt() + 15
                existingChartDataSet?.z0(
                    existingData?.color ?: colors[1],
                    if (computerValue < 30) 30 else computerValue
                )
                break
            }
            offsetMin += 5
            // Minute 60 rolls over to minute 0 of the next hour.
            if (offsetMin == 60) {
                offsetHour += 1
                offsetMin = 0
            }
            if (offsetHour == 24) {
                tempCalendarLocal.set(Calendar.HOUR_OF_DAY, offsetHour)
                tempCalendarLocal.set(Calendar.MINUTE, offsetMin)
            } else {
                tempCalendarLocal.set(Calendar.HOUR_OF_DAY, offsetHour)
                tempCalendarLocal.set(Calendar.MINUTE, offsetMin)
            }
            // Zeroing seconds and milliseconds makes the calendar the exact cell boundary on its
            // current day. Hour 24 rolls leniently to 00:00 of the next day.
            tempCalendarLocal.set(Calendar.SECOND, 0)
            tempCalendarLocal.set(Calendar.MILLISECOND, 0)
            val nesUseTime = tempCalendarLocal.timeInMillis
            if (existingData != null) {
                // Credits the time from the previous boundary (the interval start for the first
                // cell) to this boundary. That boundary then becomes the start for the next cell.
                existingData.useTime = existingData.useTime + (nesUseTime - offsetBeforeUseTime) / 1000.0
            }
            if ((existingData?.useTime ?: 0.0) > 300) {
                existingData?.useTime = 300.0
            }
            val computerValue = ((existingData?.useTime ?: 0.0) * 0.8).toInt() + 15

            existingChartDataSet?.z0(
                existingData?.color ?: colors[1],
                if (computerValue < 30) 30 else computerValue
            )
            offsetBeforeUseTime = nesUseTime
        }
    }

    /**
     * Returns null when the fragment's view has not been created or has been destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching and uses container only for layout parameters.
        return inflater.inflate(R.layout.timeline_option, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the loader from calling TimelineUiUpdater after the fragment is
        // destroyed.
        subscription?.dispose()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun vibrate() {
        try {
            val v = vibrator
            // API 26 and above use a 30 ms one-shot at default amplitude, and older versions a 10
            // ms pulse. Any exception is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v?.vibrate(
                    VibrationEffect.createOneShot(
                        30,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                v?.vibrate(10)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Fallback for the day_start_time preference, making hour 0 the chart's first column.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Static entry point for Java callers that delegates to the instance method.
         */
        @JvmStatic
        fun vibrate(fragment: TimeConfettiFragment) = fragment.vibrate()
    }
}
