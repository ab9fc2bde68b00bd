/*
 * Builds the data for two usage-chart widgets and saves a weekly block-time schedule. It does this
 * as an RxJava source that picks its job from kind, and it also acts as a Consumer for a save
 * response. The untyped first, second and third fields are cast to different types for each job,
 * so callers must pair them with the matching kind or role or the casts throw. The chart jobs read
 * ranked app usage from UseTimeManager and emit one widget item. The save job checks the new block
 * against the stored ones before it writes the block and schedules alarms.
 */
package app.receiver

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.common.buildPeriod
import app.common.formatTimeRange
import app.common.trimTrailing
import usage.db.AppDatabase
import app.icons.IconPalette
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.usage.BlockTimeItem
import app.usage.UseTimeManager
import app.usage2.TimeUtils
import app.usage2.debugLog
import app.usage2.divideFloats
import app.util.ToastUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.entity.Rep
import com.w.applimit.ui.launcher.MarkChart2Provider
import com.w.applimit.ui.launcher.MarkChartProvider
import com.w.applimit.ui.main.WeekDetailLauncherFragment
import com.w.applimit.ui.service.BlackHoleListActivity
import com.w.applimit.ui.service.BlockTimingActivity
import com.w.applimit.view.LoadingBtn
import kotlin.jvm.internal.Ref

class ChartUpdateTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : ObservableOnSubscribe<Any>, Consumer<Any?> {

    // kind 0: MarkChart2Provider data, 1: MarkChartProvider data, otherwise: save a block-time item
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Each branch emits one value and then completes; none of them calls onError itself.
        when (kind) {
            0 -> loadChart2(emitter)
            1 -> loadChart(emitter)
            else -> saveBlockTime(emitter)
        }
    }

    /**
     * Produces a Chart2WidgetItem with the formatted screen time and up to four slices. The body
     * matches loadChart except for the provider whose lastUpdateTime throttles it, so the two
     * widgets keep separate 40-second caches.
     */
    private fun loadChart2(emitter: ObservableEmitter<Any>) {
        val provider = first as MarkChart2Provider
        val useTimeDataManager = second as UseTimeManager
        val context = third as Context
        try {
            // Within 40 s of the last build, a placeholder item with empty text and no entries is
            // emitted in place of a rebuild.
            if (System.currentTimeMillis() - MarkChart2Provider.lastUpdateTime < 40000) {
                provider.debugLog("缓存界面不用刷新1"
                )
                val detailDataList = arrayListOf<WeekDetailLauncherFragment.LauncherDetailData>()
                emitter.onNext(MarkChart2Provider.Chart2WidgetItem("", detailDataList))
                emitter.onComplete()
                return
            }
            // Only day 0 is refreshed here, and at most once per minute as measured from the
            // manager's dealTime.
            if (useTimeDataManager.day == 0) {
                if (System.currentTimeMillis() - useTimeDataManager.dealTime > 60000) {
                    useTimeDataManager.refresh(true)
                }
            }
            // Stamped before the heavy work, so any update inside the next 40 s takes the early
            // exit.
            MarkChart2Provider.lastUpdateTime = System.currentTimeMillis()
        } catch (e: Exception) {
            // A failure in the throttle or refresh is reported to the crash reporter, and the
            // chart is still built from whatever data the manager holds.
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $e"))
        }
        val n = useTimeDataManager.pkgInfoList.size
        val sortedPkgInfoList = useTimeDataManager.sortedPkgInfoList
        val fixTime = useTimeDataManager.useTimeData?.fixTime ?: 0L
        var totalTime = 0.0
        sortedPkgInfoList.forEach { totalTime += it.useTime }
        // Screen time in ms is the summed usage minus fixTime; for example 3,600,000 + 1,800,000 −
        // 600,000 = 4,800,000 ms, passed below as 4800 s.
        val screenTime = totalTime.toLong() - fixTime
        val themeColor = ContextCompat.getColor(App.instance, 2131099719)
        val detailDataList = arrayListOf<WeekDetailLauncherFragment.LauncherDetailData>()
        val limit = 4
        for (i in sortedPkgInfoList.indices) {
            // Entries 0–2 are always listed. A fourth app is listed by name only when there are at
            // most four apps; otherwise index 3 starts a merged bucket. With 6 apps this gives
            // three named slices plus one for apps 3–5, with 4 apps four named slices, and with
            // none no slices.
            if (i <= 2 || sortedPkgInfoList.size <= limit) {
                val usePkgInfo = sortedPkgInfoList[i]
                val item =
                    IconPalette.paletteExts.getPaletteItem(0, usePkgInfo.packageName)
                val icon = item.iconBitmap
                val rgb = item.rgb
                // The label comes from the installed package; if the lookup throws, for example
                // for a package that is no longer installed, the raw package name is shown.
                val name1 = try {
                    context.packageManager?.getPackageInfo(
                        usePkgInfo.packageName,
                        0
                    )?.applicationInfo?.loadLabel(context.packageManager).toString()
                } catch (e: Exception) {
                    usePkgInfo.packageName
                }
                val l = usePkgInfo.packageName
                val linkedList = rgb
                val percent = usePkgInfo.percent.toFloat()
                // Use time is held in ms and passed on as whole seconds.
                val time = (usePkgInfo.useTime / 1000).toInt()
                detailDataList.add(
                    WeekDetailLauncherFragment.LauncherDetailData(
                        name1,
                        l,
                        icon,
                        linkedList,
                        percent,
                        time
                    )
                )
            } else {
                // Reached only at index 3 when there are more than four apps. Everything from
                // index 3 on is folded into one slice with a fixed icon, the theme colour and an
                // empty package name.
                val name = context.getString(R.string.other)
                val subList =
                    sortedPkgInfoList.subList(3, sortedPkgInfoList.size)
                val icon = 2131623988
                val item = IconPalette.PaletteExts.drawableToBitmapDefault(
                    IconPalette.paletteExts,
                    context.getDrawable(
                        icon
                    )
                )
                val l = ""
                val linkedList = themeColor
                val percent = subList.sumOf { it.percent }.toFloat()
                // Seconds are truncated per app before summing, so 1500 ms and 2700 ms give 1 + 2
                // = 3, not 4.
                val time = subList.sumOf { (it.useTime / 1000).toInt() }
                detailDataList.add(
                    WeekDetailLauncherFragment.LauncherDetailData(
                        name,
                        l,
                        item,
                        linkedList,
                        percent,
                        time
                    )
                )
                // Ends the loop because the remaining apps are already inside this bucket.
                break
            }
        }
        // The scales of the displayed slices are summed, and each scale is replaced by
        // divideFloats of itself and that sum. This sizes the slices against what is shown rather
        // than against all apps.
        val total = detailDataList.sumOf { it.scale.toDouble() }.toFloat()
        detailDataList.forEach { it.scale = divideFloats(it.scale, total).toFloat() }

        val chart2WidgetItem =
            MarkChart2Provider.Chart2WidgetItem(
                TimeUtils.formatDuration(
                    context,
                    screenTime / 1000
                ), detailDataList
            )
        emitter.onNext(chart2WidgetItem)
        emitter.onComplete()
    }

    /**
     * Same pipeline as loadChart2 but for MarkChartProvider, with its own lastUpdateTime and a
     * ChartWidgetItem result. Here totalTime is summed with sumOf instead of a loop, which gives
     * the same value.
     */
    private fun loadChart(emitter: ObservableEmitter<Any>) {
        val provider = first as MarkChartProvider
        val useTimeDataManager = second as UseTimeManager
        val context = third as Context
        try {
            if (System.currentTimeMillis() - MarkChartProvider.lastUpdateTime < 40000) {
                provider.debugLog("缓存界面不用刷新1"
                )
                val detailDataList = arrayListOf<WeekDetailLauncherFragment.LauncherDetailData>()
                emitter.onNext(MarkChartProvider.ChartWidgetItem("", detailDataList))
                emitter.onComplete()
                return
            }
            if (useTimeDataManager.day == 0) {
                if (System.currentTimeMillis() - useTimeDataManager.dealTime > 60000) {
                    useTimeDataManager.refresh(true)
                }
            }
            // Throttle stamp for this provider only; loadChart2 keeps its own.
            MarkChartProvider.lastUpdateTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $e"))
        }
        val n = useTimeDataManager.pkgInfoList.size
        val sortedPkgInfoList = useTimeDataManager.sortedPkgInfoList
        val fixTime = useTimeDataManager.useTimeData?.fixTime ?: 0L
        var totalTime = sortedPkgInfoList.sumOf { it.useTime.toDouble() }
        val screenTime = totalTime.toLong() - fixTime

        val themeColor = ContextCompat.getColor(App.instance, 2131099719)
        val detailDataList = arrayListOf<WeekDetailLauncherFragment.LauncherDetailData>()
        val limit = 4
        for (i in sortedPkgInfoList.indices) {
            if (i <= 2 || sortedPkgInfoList.size <= limit) {
                val usePkgInfo = sortedPkgInfoList[i]
                val item =
                    IconPalette.paletteExts.getPaletteItem(0, usePkgInfo.packageName)
                val icon = item.iconBitmap
                val rgb = item.rgb
                val name1 = try {
                    context.packageManager?.getPackageInfo(
                        usePkgInfo.packageName,
                        0
                    )?.applicationInfo?.loadLabel(context.packageManager).toString()
                } catch (e: Exception) {
                    usePkgInfo.packageName
                }
                val l = usePkgInfo.packageName
                val linkedList = rgb
                val percent = usePkgInfo.percent.toFloat()
                val time = (usePkgInfo.useTime / 1000).toInt()
                detailDataList.add(
                    WeekDetailLauncherFragment.LauncherDetailData(
                        name1,
                        l,
                        icon,
                        linkedList,
                        percent,
                        time
                    )
                )
            } else {
                val name = context.getString(R.string.other)
                val subList =
                    sortedPkgInfoList.subList(3, sortedPkgInfoList.size)
                val icon = 2131623988
                val item = IconPalette.PaletteExts.drawableToBitmapDefault(
                    IconPalette.paletteExts,
                    context.getDrawable(
                        icon
                    )
                )
                val l = ""
                val linkedList = themeColor
                val percent = subList.sumOf { it.percent }.toFloat()
                val time = subList.sumOf { (it.useTime / 1000).toInt() }
                detailDataList.add(
                    WeekDetailLauncherFragment.LauncherDetailData(
                        name,
                        l,
                        item,
                        linkedList,
                        percent,
                        time
                    )
                )
                break
            }
        }
        val total = detailDataList.sumOf { it.scale.toDouble() }.toFloat()
        detailDataList.forEach { it.scale = divideFloats(it.scale, total).toFloat() }

        val chart2WidgetItem =
            MarkChartProvider.ChartWidgetItem(
                TimeUtils.formatDuration(
                    context,
                    screenTime / 1000
                ), detailDataList
            )
        emitter.onNext(chart2WidgetItem)
        emitter.onComplete()
    }

    /**
     * Builds a BlockTimeItem from the activity's chips and the two times and rejects it if it
     * clashes with another stored block. Otherwise it updates or inserts the item and reschedules
     * its alarm.
     */
    private fun saveBlockTime(emitter: ObservableEmitter<Any>) {
        val activity = first as BlockTimingActivity
        val practiceTimeItem_startTime = second as String
        val practiceTimeItem_endTime = third as String
        val buf = StringBuilder()
        // Each checked chip adds its tag followed by ';', so tags 1 and 3 give "1;3;" before
        // trimTrailing is applied.
        for (i in 0 until activity.findViewById<ChipGroup>(R.id.chip_group)!!.childCount) {
            val itemAt = activity.findViewById<ChipGroup>(R.id.chip_group)!!.getChildAt(i)
            val c = itemAt as Chip
            if (c.isChecked) {
                buf.append(c.tag).append(';')
            }
        }
        var week = trimTrailing(buf.toString())
        // When no chip is checked, the block applies to every weekday, tags 0 to 6.
        if (TextUtils.isEmpty(week)) {
            week = "0;1;2;3;4;5;6"
        }
        // Id -1 marks an unsaved item; the real id comes from the edited bean or from the insert.
        val timeBlockItem =
            BlockTimeItem(
                -1,
                "",
                "",
                ""
            )
        timeBlockItem.startTime = practiceTimeItem_startTime
        timeBlockItem.endTime = practiceTimeItem_endTime
        timeBlockItem.week = week
        val originBean = activity.bean
        // initId is 0 for a new block and the bean's id when editing. The clash loop skips the row
        // with this id, so an edited block is not compared with its own stored version.
        val initId = originBean?.id ?: 0
        // All stored blocks are read in a short transaction, and the database is closed before any
        // comparison, so the later write opens a fresh handle.
        val list = AppDatabase.getInstance()?.writableDatabase!!.let { db ->
            db.beginTransaction()
            val blockTimeItems =
                AppDatabase.getInstance()!!.queryBlockTimes(db)
            db.setTransactionSuccessful()
            db.endTransaction()
            activity.debugLog("close " + Thread.currentThread().name
            )
            db.close()
            blockTimeItems
        }
        var hasOverlap = false
        for (item in list) {
            if (item.id == initId) continue
            // Times are split on ':' into hour and minute; a string not in number:number form
            // makes Integer.valueOf throw.
            val periodsStart =
                item.startTime.split(":").map {
                    Integer.valueOf(
                        it
                    )
                }
            val periodsEnd =
                item.endTime.split(":").map {
                    Integer.valueOf(
                        it
                    )
                }
            val timeBlock1 =
                timeBlockItem.startTime.split(":")
                    .map { Integer.valueOf(it) }
            // The new block's times are parsed again for every stored item; the result does not
            // depend on item.
            val timeBlock2 =
                timeBlockItem.endTime.split(":")
                    .map { Integer.valueOf(it) }
            val existingPeriod =
                buildPeriod(
                    periodsStart[0],
                    periodsStart[1],
                    periodsEnd[0],
                    periodsEnd[1]
                )
            val myPeriod = buildPeriod(
                timeBlock1[0],
                timeBlock1[1],
                timeBlock2[0],
                timeBlock2[1]
            )
            // If one range ends exactly where the other begins, that shared point is removed from
            // one list. This way back-to-back blocks such as 08:00–09:00 and 09:00–10:00 are not
            // counted as overlapping.
            if (myPeriod.first() == existingPeriod.last()){
                myPeriod.removeAt(0)
            } else if (myPeriod.last() == existingPeriod.first()) {
                existingPeriod.removeAt(0)
            }
            var timeOverlap = false
            // Any point of the stored range that also lies in the new range marks a time overlap.
            for (myPeriodItem in existingPeriod) {
                if (myPeriod.contains(myPeriodItem)) {
                    timeOverlap = true
                    break
                }
            }

            // A clash also needs a shared weekday tag. With overlapping times, a new "1;3" against
            // a stored "3;5" clashes through "3", while against "2;4" it does not.
            val shouldOverlapWeeks = week.split(";")
            val thisWeeks = item.week.split(";")
            for (shouldOverlapWeek in shouldOverlapWeeks) {
                if (timeOverlap) {
                    for (w1 in thisWeeks) {
                        if (shouldOverlapWeek == w1) {
                            hasOverlap = true
                            break
                        }
                    }
                }
                if (hasOverlap) break
            }
            // The first clash ends the scan.
            if (hasOverlap) break
        }
        // -1 tells the subscriber the block clashes and nothing was saved; otherwise the range's
        // length in seconds is emitted.
        if (hasOverlap) {
            emitter.onNext(-1)
        } else AppDatabase.getInstance()?.writableDatabase!!.let { db ->
            db.beginTransaction()
            // When editing, the row is updated in place, the alarm of the previously loaded bean
            // is cancelled, and a new alarm is scheduled for the changed times.
            if (initId >= 1) {
                timeBlockItem.id = initId
                AppDatabase.getInstance()!!.updateBlockTime(
                    db,
                    timeBlockItem.id,
                    timeBlockItem.week,
                    timeBlockItem.startTime,
                    timeBlockItem.endTime
                )
                //取消之前的报警
                activity.bean?.let {
                    BlackHoleListActivity.cancelAlarm(activity, it)
                }
                //添加下一次报警
                BlackHoleListActivity.scheduleAlarm(timeBlockItem, activity, true)
            } else {
                val insertId =
                    AppDatabase.getInstance()!!.insertBlockTime(
                        db,
                        timeBlockItem.week,
                        timeBlockItem.startTime,
                        timeBlockItem.endTime
                    )
                // An insert returning -1 is treated as failed: no alarm is scheduled, but the
                // formatted range is still emitted.
                if (insertId != -1L) {
                    timeBlockItem.id = insertId.toInt()
                    //添加下一次报警
                    BlackHoleListActivity.scheduleAlarm(timeBlockItem, activity, true)
                }
            }
            // The transaction is committed and the handle closed before emitting, so the
            // subscriber gets its value only after the write has ended.
            db.setTransactionSuccessful()
            db.endTransaction()
            activity.debugLog("close " + Thread.currentThread().name
            )
            db.close()
            emitter.onNext(
                formatTimeRange(
                    timeBlockItem.startTime,
                    timeBlockItem.endTime
                )
            )
        }
        // Completes in both the clash case and the saved case.
        emitter.onComplete()
    }

    /**
     * Handles a save response Rep. It records the reply time in the shared LongRef, stops the save
     * button's loading state, and shows a success toast or a failure toast with the response
     * message.
     */
    override fun accept(t: Any?) {
        val sendTime = first as Ref.LongRef
        val view = second as View
        val activity = third as Activity
        val rep = t as Rep<*>
        val b = rep
        try {
            sendTime.element = System.currentTimeMillis()
            view.findViewById<LoadingBtn>(R.id.saveBtn)!!.stopLoading()
            if (b.isSuccessful()) {
                ToastUtils.showToastRes(2131820696)
            } else {
                ToastUtils.showToast(activity.getString(2131820695) + " " + b.msg)
            }
        } catch (e: Exception) {
            // Errors from the button lookup or the toasts are printed and swallowed; the casts
            // above the try are not covered by it.
            e.printStackTrace()
        }
    }
}
