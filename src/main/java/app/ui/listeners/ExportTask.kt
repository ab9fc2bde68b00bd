/*
 * Builds text exports of app-usage data for a range of days and hands the result to an RxJava
 * subscriber. The day range is read from the tags of two switcher views on the export activity.
 * Each export either starts from an empty file or appends to the existing one, depending on
 * `suffix`. It then goes through the days one at a time: it loads each day from
 * `UseTimeRepository` (or, for the raw export, from `UsageStatsManager`) and appends that day's
 * block to `file`. Finally it copies the file into public Downloads and emits its path.
 * `activity.params` works as a label cache shared by every export, keyed by package name.
 */
package app.ui.listeners

import android.app.usage.EventStats
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import com.w.applimit.R
import com.w.applimit.ui.ExportActivity
import com.w.applimit.ui.main.TimeConfettiFragment
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.applimit.view.TextWarpSwitcher
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import app.usage.AppEvent
import app.usage.AppUseRecord
import app.usage.EventPair
import app.usage.PkgUsageInfo
import app.usage.UseTimeEntry
import app.usage.UseTimeRepository
import app.usage2.TimeUtils
import app.usage2.UsageEventLoader
import utils.debugLog

/**
 * `type` selects which export runs. `file` is the output target and is appended to per day, so the
 * rows build up in day order. `activity` supplies views, the package manager, the label cache and
 * the `isFinishing` cancellation flag.
 */
class ExportTask(
    val suffix: String,
    val file: File,
    val activity: ExportActivity,
    val type: Int
) : ObservableOnSubscribe<String> {
    /**
     * Runs synchronously on whatever scheduler subscribes. Types 0 to 3 map to the four named
     * exports, and any other value, including negatives, falls through to the split-screen export.
     */
    override fun subscribe(emitter: ObservableEmitter<String>) {
        when (type) {
            0 -> exportRawUsage(emitter)
            1 -> exportWeekSummary(emitter)
            2 -> exportAppUsage(emitter)
            3 -> exportUnlockRecords(emitter)
            else -> exportSplitScreen(emitter)
        }
    }

    /**
     * Can throw when the package is not installed, because `getPackageInfo` raises
     * `NameNotFoundException`; both callers catch it.
     */
    private fun labelOf(p: String) =
        activity.packageManager.getPackageInfo(p, 0)?.applicationInfo?.loadLabel(activity.packageManager)

    /**
     * Falls back to the raw package name on any exception. Only commas are stripped, so a label
     * with a line break passes through unchanged.
     */
    @Suppress("SameParameterValue")
    private fun appLabel(p: String) =
        try { labelOf(p).toString().replace(",", "") } catch (_: Exception) { p }

    /**
     * Same fallback as `appLabel`, but `cleanLabel` also turns line breaks into spaces, so a
     * multi-line label stays on one row.
     */
    private fun rawLabel(p: String) =
        try { cleanLabel(labelOf(p).toString()) } catch (_: Exception) { p }

    // A cell of the export: commas and line breaks would split the row.
    private fun cleanLabel(label: String) = label.replace(",", "").replace("\n", " ")

    // Copies the written file into the public Downloads/AppUsage/data/ folder that pathMessage names.
    private fun publishFile(context: Context, path: String, name: String) {
        // On Android 10 and later the copy goes through MediaStore with a relative path instead of
        // direct file access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Downloads.DISPLAY_NAME, name)
            values.put(MediaStore.Downloads.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/AppUsage/data/")
            // If MediaStore refuses the insert, the method returns quietly and nothing is
            // published; the caller still emits the path afterwards.
            val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return
            context.contentResolver.openOutputStream(uri)?.use { out -> File(path).inputStream().use { it.copyTo(out) } }
        } else {
            // Before Android 10 the folder is created directly. `copyTo(..., true)` overwrites an
            // earlier export with the same name.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AppUsage/data")
            dir.mkdirs()
            File(path).copyTo(File(dir, name), true)
        }
    }

    /**
     * Failure is signalled by emitting an empty string followed by `onComplete`, never by
     * `onError`, so subscribers must treat "" as a failed export.
     */
    private fun failExport(emitter: ObservableEmitter<String>, e: Exception) {
        e.printStackTrace(); emitter.onNext(""); emitter.onComplete()
    }

    /**
     * `time` is the start of the export, so the logged difference is negative elapsed
     * milliseconds.
     */
    private fun sendFile(emitter: ObservableEmitter<String>, time: Long) {
        debugLog(activity, "${time - System.currentTimeMillis()}")
        // When the activity is closing, the method returns before publishing and emits nothing, so
        // the stream neither emits nor completes.
        if (activity.isFinishing) {
            debugLog(activity, ""); return
        }
        publishFile(activity, file.path, file.name)
        // This is checked again because publishing can take a while. If the activity closed
        // meanwhile, the file is already in Downloads but no path is emitted.
        if (activity.isFinishing) return
        emitter.onNext(file.path)
        emitter.onComplete()
    }

    private fun exportWeekSummary(emitter: ObservableEmitter<String>) {
        val start = ExportActivity.Companion.defaultType
        try {
            // A suffix containing "csv" truncates the file first; otherwise the new rows are
            // appended to whatever the file already holds.
            if (suffix.contains("csv")) {
                file.writeBytes(byteArrayOf())
            }
            debugLog(activity, "")
            val application = activity.applicationContext
            val cache = UseTimeRepository.cache
            val useTimeRepository = UseTimeRepository.Factory.getInstance(application)
            val sysTime = System.currentTimeMillis()
            val array = TimeUtils.getDateList()
            val time = ArrayList<Long>()
            // Both tags are day indexes that also index `TimeUtils.getDateList()`. The loop runs
            // inclusively from `start` to `end`, so an equal pair exports one day and `start >
            // end` exports none.
            var start = activity.findViewById<TextWarpSwitcher>(R.id.switch_start).tag as Int
            val end = activity.findViewById<TextWarpSwitcher>(R.id.switch_end).tag as Int
            val events = ArrayList<ArrayList<PkgUsageInfo>>()
            val infoAll = ArrayList<PkgUsageInfo>()
            val fixTimes = ArrayList<Long>()
            val eventAll = ArrayList<ArrayList<AppEvent>>()
            // First pass: all days are loaded before anything is written, because apps must be
            // ranked by their totals across the whole range.
            while (start <= end) {
                useTimeRepository.loadUseTimeData(start)
                if (activity.isFinishing) {
                    debugLog(activity, "$start")
                    return
                }
                // `time`, `fixTimes`, `events` and `eventAll` each grow by one entry per
                // iteration. Position i in every list therefore refers to the same day, and the
                // writing loop relies on that.
                time.add(array[start])
                fixTimes.add(useTimeRepository.getFixTime())
                val temp = ArrayList(useTimeRepository.getPkgInfoListFromEvents())
                events.add(temp)
                infoAll.addAll(temp)
                val temp2 = ArrayList(useTimeRepository.getAppEventList())
                eventAll.add(temp2)
                start++
            }
            val data = ArrayList<WeekDetailFragment.AppInfoData>()
            // Grouping by package merges each app's entries from all days into a single key, so
            // every app gets exactly one block in the output.
            val eventMap = infoAll.groupBy { it.pkgName() }
            for ((p, _) in eventMap) {
                if (activity.isFinishing) {
                    debugLog(activity, ""); return
                }
                var name: String?
                val packageInfo = try {
                    activity.packageManager.getPackageInfo(p, 0)
                } catch (e: Exception) {
                    null
                }
                // A failed lookup leaves the package name as the display name. Otherwise commas
                // are removed so the label stays in one cell.
                name = packageInfo?.applicationInfo?.loadLabel(activity.packageManager)?.toString()
                if (name == null) name = p
                else name = name.replace(",", "")
                // Adds up `useTime` in seconds across all days. For example, 90000 ms plus 30000
                // ms gives 120.0. This total is used only for ordering through the comparator.
                var time2 = 0.0
                eventMap[p]?.forEach {
                    time2 += it.useTime.toDouble() / 1000
                }
                data.add(WeekDetailFragment.AppInfoData(name.toString(), p, time2))
            }
            var sb = StringBuilder()
            // Second pass: each app writes a name/package cell pair, then one line per day with
            // the date, formatted duration, raw milliseconds, summed count and that day's event
            // count for the package.
            for (info in data.sortedWith(WeekDetailTotalComparator<Any>())) {
                sb.append(StringBuilder().append(info.appName).append(",").append(info.packageName).toString() + "")
                var index = 0
                // `index` walks `events`, `eventAll` and `time` together, so each output line uses
                // the date and event list of the same day as the usage list.
                for (map in events) {
                    val list = map.filter { it.pkgName() == info.packageName }
                    var time2 = 0.0
                    list.forEach {
                        time2 += it.useTime
                    }
                    // Event counts come from the app-event list stored for this day; a package
                    // with no events writes 0.
                    val let = eventAll[index]
                    val eventMapi = let.groupBy { it.packageName }
                    sb.append(
                        StringBuilder().append(",,")
                            .append(TimeUtils.formatDate(time[index]))
                            .append(",")
                            .append(TimeUtils.formatDuration(activity, (time2 / 1000).toLong()))
                            .append(",").append(time2).append(",")
                            .append(list.sumOf { it.count }).append(",")
                            .append(eventMapi[info.packageName]?.size ?: 0).append("\n").toString()
                    )
                    index++
                }
                sb.append("\n")
                // The file is appended after each app and the builder is reset, so memory holds
                // only one app's block at a time.
                file.appendText(sb.toString(), Charsets.UTF_8)
                sb = StringBuilder()
                // A cancellation here leaves a partially written file behind and emits nothing.
                if (activity.isFinishing) {
                    debugLog(activity, ""); return
                }
            }
            sendFile(emitter, sysTime)
        } catch (e: Exception) {
            failExport(emitter, e)
        }
    }

    private fun exportAppUsage(emitter: ObservableEmitter<String>) {
        val start = ExportActivity.Companion.defaultType
        try {
            if (suffix.contains("csv")) {
                file.writeBytes(byteArrayOf())
            }
            // When the activity has a positive step count, an extra leading row is written with
            // boot time, current time and that count.
            if (activity.stepCount > 0) {
                // Boot time is estimated as wall-clock now minus the time since boot. For example,
                // 1,000,000 ms now and 400,000 ms since boot gives 600,000.
                val bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                val now = System.currentTimeMillis()
                file.appendText(
                    StringBuilder("").append(
                        StringBuilder().append("").append(bootTime).append(",").append(TimeUtils.formatTime(
                            bootTime, "")).append("")
                            .append(now).append(",")
                            .append(TimeUtils.formatTime(now, "")).append(",").append("STEP:").append(activity.stepCount).toString() + "\n"
                    ).append("\n").toString(),
                    Charsets.UTF_8
                )
            }
            debugLog(activity, "")
            val cache = UseTimeRepository.cache
            val useTimeRepository = UseTimeRepository.Factory.getInstance(activity.applicationContext)
            val sysTime = System.currentTimeMillis()
            val array = TimeUtils.getDateList()
            var start = activity.findViewById<TextWarpSwitcher>(R.id.switch_start).tag as Int
            val end = activity.findViewById<TextWarpSwitcher>(R.id.switch_end).tag as Int
            while (start <= end) {
                val sb = StringBuilder()
                useTimeRepository.loadUseTimeData(start)
                if (activity.isFinishing) {
                    debugLog(activity, "$start"); return
                }
                sb.append(TimeUtils.formatDate(array[start]).toString() + "")
                // Reads this day's data from the repository, so it must come after
                // `loadUseTimeData` for the same index; the repository is shared across days.
                val records = useTimeRepository.getOneTimeDetailByPkg("all")
                // Any package with a non-empty value in this map is excluded. Records whose
                // package is absent or maps to an empty string are kept.
                val map3: MutableMap<String, String> = UsageEventLoader.getExcludedPackages(activity)
                val removed = records.filter { item: AppUseRecord -> TextUtils.isEmpty(
                    map3[item.packageName]
                ) }
                for (record in removed) {
                    val p = record.packageName ?: ""
                    // Labels are cached in `activity.params`, so each package is looked up in the
                    // package manager at most once while a non-empty label is stored.
                    var name = activity.params[p]
                    if (TextUtils.isEmpty(name)) {
                        name = appLabel(p)
                        activity.params[p] = name
                    }
                    // Each row takes its start from the record's first event, or 0 if it has none,
                    // and its end is that start plus `useTime`. For example, a start of t with
                    // 90000 ms of use shows a 90-second duration and an end of t + 90000.
                    val realStart = record.useTime
                    val time = record.events?.let { it.firstOrNull() }?.timeStamp ?: 0L
                    sb.append(StringBuilder().append("").append(time).append(",").append(TimeUtils.formatHourMinute(time)).append(",").append(name).append(",").append(p).append(",").append(
                        TimeUtils.formatDuration(activity, realStart / 1000)
                    ).append("").append(realStart + time).append(",").append(
                        TimeUtils.formatHourMinute(time + realStart)).append("\n").toString()
                    )
                }
                // Second section of the day: the start/end event pairs of all non-excluded
                // packages are flattened into one list and then sorted together.
                val map2 = useTimeRepository.getUseTimeByPackage("")
                @Suppress("LocalVariableName")
                val List2 = ArrayList<EventPair>()
                map2.filter { (p, _): Map.Entry<String?, UseTimeEntry> -> TextUtils.isEmpty(
                    map3[p ?: ""]
                ) }.forEach { (_, pkgEntry) ->
                    val events = pkgEntry.pairs
                    List2.addAll(events)
                }
                // Ordering comes entirely from `UsageTimeComparator`, applied across packages
                // rather than within each one.
                val list = List2.sortedWith(UsageTimeComparator<Any>())
                if (list.isNotEmpty()) sb.append("")
                for (pair in list) {
                    val name = pair.start?.packageName ?: ""
                    var p = activity.params[name]
                    if (TextUtils.isEmpty(p)) {
                        p = appLabel(name)
                        activity.params[name] = p
                    }
                    val time1 = pair.start?.timeStamp ?: 0L
                    val time2 = pair.end?.timeStamp ?: 0L
                    sb.append(StringBuilder().append("").append(time1).append(",").append(TimeUtils.formatHourMinute(time1)).append(",").append(p).append("").append(name).append(",").append(
                        TimeUtils.formatDuration(activity, (time2 - time1) / 1000)
                    ).append("").append(time2).append(",").append(
                        TimeUtils.formatHourMinute(time2)
                    ).append("\n").toString())
                }
                sb.append("\n")
                file.appendText(sb.toString(), Charsets.UTF_8)
                start++
            }
            sendFile(emitter, sysTime)
        } catch (e: Exception) {
            failExport(emitter, e)
        }
    }

    private fun exportUnlockRecords(emitter: ObservableEmitter<String>) {
        val start = ExportActivity.Companion.defaultType
        try {
            if (suffix.contains("csv")) file.writeBytes(byteArrayOf())
            debugLog(activity, "")
            val cache = UseTimeRepository.cache
            val useTimeRepository = UseTimeRepository.Factory.getInstance(activity.applicationContext)
            val sysTime = System.currentTimeMillis()
            val array = TimeUtils.getDateList()
            var start = activity.findViewById<TextWarpSwitcher>(R.id.switch_start).tag as Int
            val end = activity.findViewById<TextWarpSwitcher>(R.id.switch_end).tag as Int
            while (start <= end) {
                val sb = StringBuilder()
                useTimeRepository.loadUseTimeData(start)
                if (activity.isFinishing) {
                    debugLog(activity, "$start"); return
                }
                val sortedTIList = ArrayList<TimeConfettiFragment.TimeGrid>()
                // Each day block opens with its date followed by a fixed header row of column
                // titles.
                sb.append(TimeUtils.formatDate(array[start]).toString() + ",解锁时间,使用时长,应用名称,应用标识\n")
                val list = useTimeRepository.getOneTimeDetailByPkg("all")
                val map3: MutableMap<String, String> = UsageEventLoader.getExcludedPackages(activity)
                val data = list.filter { item: AppUseRecord -> TextUtils.isEmpty(
                    map3[item.packageName]
                ) }
                // A sentinel grid at time 0 collects use that happened before the first keyguard
                // event of the list.
                sortedTIList.add(TimeConfettiFragment.TimeGrid(useTime = 0.0, color = 29, time = 0L, timeString = "00:00"))
                // Android 9 and later use the keyguard event list as period boundaries, while
                // older versions use the general event list.
                val events: Iterable<AppEvent> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    useTimeRepository.currentData?.todayAllEventList?.eventKeyguardList ?: ArrayList()
                else useTimeRepository.currentData?.todayAllEventList?.eventList ?: ArrayList()
                events.forEach { event: AppEvent ->
                    sortedTIList.add(
                        TimeConfettiFragment.TimeGrid(
                            useTime = 0.0,
                            color = 13,
                            time = event.timeStamp,
                            timeString = TimeUtils.formatHourMinute(event.timeStamp)
                        )
                    )
                }
                data.forEach { record: AppUseRecord ->
                    // attach the record to the latest grid entry that starts before it
                    for (k in sortedTIList.size - 1 downTo 0) {
                        val item = sortedTIList[k]
                        val p = record.packageName
                        val time2 =
                            record.events?.let { it.firstOrNull()?.timeStamp } ?: 0L
                        /**
                         * Scanning from the end picks the last grid whose time is earlier than the
                         * record's first event. With grids at 0, 9:00 and 12:00, a record at 10:30
                         * skips 12:00 and lands in 9:00. A record without events has time 0 and is
                         * never attached.
                         */
                        if (time2 <= item.time) continue
                        val tempPkg = item.appList
                        if (!tempPkg.contains(p)) {
                            tempPkg.add(p ?: "")
                        }
                        /**
                         * Use time is added on every match, even when the package is already
                         * listed, so repeated sessions of one app sum into the same period.
                         */
                        item.useTime += record.useTime.toDouble()
                        break
                    }
                }
                // Periods with no attributed app are left out. Each remaining period writes a
                // time/duration line followed by one line per package.
                sortedTIList.filterNot { item: TimeConfettiFragment.TimeGrid -> item.appList.isEmpty() }
                    .forEach { item: TimeConfettiFragment.TimeGrid ->
                        sb.append(
                            StringBuilder().append(",").append(
                                item.timeString
                            ).append(",").append(TimeUtils.formatDuration(activity, (item.useTime / 1000).toLong())).append(",,").append(
                                "\n"
                            ).toString()
                        )
                        // Packages appear in the order they were first attached to this period.
                        item.appList.forEach { pkg: String ->
                            var mo = activity.params[pkg]
                            if (TextUtils.isEmpty(mo)) {
                                mo = appLabel(pkg)
                                activity.params[pkg] = mo ?: ""
                            }
                            sb.append(StringBuilder().append(",,,").append(mo).append(",").append(pkg).append("\n").toString())
                        }
                    }
                sb.append("\n")
                file.appendText(sb.toString(), Charsets.UTF_8)
                start++
            }
            sendFile(emitter, sysTime)
        } catch (e: Exception) {
            failExport(emitter, e)
        }
    }

    private fun exportSplitScreen(emitter: ObservableEmitter<String>) {
        val start = ExportActivity.Companion.defaultType
        try {
            if (suffix.contains("csv")) {
                file.writeBytes(byteArrayOf())
            }
            debugLog(activity, "")
            val cache = UseTimeRepository.cache
            val useTimeRepository = UseTimeRepository.Factory.getInstance(activity.applicationContext)
            val sysTime = System.currentTimeMillis()
            val array = TimeUtils.getDateList()
            var start = activity.findViewById<TextWarpSwitcher>(R.id.switch_start).tag as Int
            val end = activity.findViewById<TextWarpSwitcher>(R.id.switch_end).tag as Int
            while (start <= end) {
                val sb = StringBuilder()
                useTimeRepository.loadUseTimeData(start)
                if (activity.isFinishing) {
                    debugLog(activity, "$start")
                    return
                }
                sb.append(TimeUtils.formatDate(array[start]).toString() + "")
                //分屏识别
                val fixTime = useTimeRepository.getFixTime()
                val data = ArrayList(useTimeRepository.getPkgInfoSorted())
                val event = ArrayList(useTimeRepository.getAppEventList())
                val eventMap = event.groupBy { it.packageName }
                // Total time is the summed app use minus the repository's fix time. For example,
                // 600000 + 400000 − 100000 gives 900000 ms, which is shown as 900 seconds.
                val timeAll = data.sumOf { it.useTime.toDouble() }.toLong() - fixTime
                sb.append(
                    StringBuilder().append("")
                        .append(TimeUtils.formatDuration(activity, timeAll / 1000))
                        .append(",")
                        .append(timeAll)
                        .append(",").append(data.sumOf { it.count }).append(",").append(event.size).append(",").append(fixTime).append("（分屏时长）\n").toString()
                )
                data.forEach { info ->
                    val p = info.pkgName()
                    var name = activity.params[p]
                    if (TextUtils.isEmpty(name)) {
                        // `rawLabel` is used here, so labels lose commas and line breaks alike.
                        name = rawLabel(info.pkgName())
                        activity.params[info.pkgName()] = name
                    }
                    val time = info.useTime
                    sb.append(StringBuilder().append(",").append(name).append(",").append(info.pkgName()).append(",").append(TimeUtils.formatDuration(activity, time / 1000)).append(",").append(time).append(",").append(info.count).append(",").append(
                            eventMap[info.pkgName()]?.size ?: 0
                        ).append("\n").toString()
                    )
                }
                sb.append("\n")
                file.appendText(sb.toString(), Charsets.UTF_8)
                start++
            }
            // These steps match `sendFile` without its first cancellation check, so this export
            // always publishes before checking `isFinishing`.
            debugLog(activity, "${sysTime - System.currentTimeMillis()}")
            publishFile(activity, file.path, file.name)
            if (activity.isFinishing) return
            emitter.onNext(file.path)
            emitter.onComplete()
        } catch (e: Exception) {
            failExport(emitter, e)
        }
    }

    private fun exportRawUsage(emitter: ObservableEmitter<String>) {
        val start = ExportActivity.Companion.defaultType
        try {
            // 写入csv
            if (suffix.contains("csv")) {
                file.writeBytes(byteArrayOf())
            }
            debugLog(activity, "")
            val sys = System.currentTimeMillis()
            val dayStartTimestamps = TimeUtils.getDateList()
            var start = activity.findViewById<TextWarpSwitcher>(R.id.switch_start).tag as Int
            val end = activity.findViewById<TextWarpSwitcher>(R.id.switch_end).tag as Int
            // 循环处理每一天
            while (start <= end) {
                if (activity.isFinishing) {
                    debugLog(activity, "$start")
                    return
                }
                val usm = activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

                // 计算查询时间范围
                val endTime: Long
                val beginTime: Long
                // Index 0 covers today from its start until now. Any other index n covers one full
                // 24-hour window ending just before the start of the day containing "now minus
                // (n−1) days".
                if (start == 0) {
                    endTime = System.currentTimeMillis()
                    beginTime = TimeUtils.getDayStart(endTime, true)
                } else {
                    // With n=1 the window ends 1 ms before today's start, covering yesterday; with
                    // n=2 it covers the day before that.
                    endTime = TimeUtils.getDayStart(System.currentTimeMillis() - (start - 1) * 86400000L, true) - 1L
                    beginTime = endTime - 24*60*60*1000L + 1
                }

                // 查询合并的统计数据
                val aggregatedData = usm.queryAndAggregateUsageStats(beginTime, endTime)
                val sb = StringBuilder()
                sb.append(TimeUtils.formatDate(dayStartTimestamps[start]).toString() + "表一,应用名称,应用包名,开始时间,结束时间,最后一次,总时间,开始时间,结束时间,最后一次,总时间\n")
                // Aggregated stats come as a map keyed by package; only the values are sorted and
                // written.
                val sort2 = ArrayList(aggregatedData.values)
                for (s in sort2.sortedWith(UsageTimeComparator2<Any>())) {
                    try {
                        var name = activity.params[s.packageName]
                        if (TextUtils.isEmpty(name)) {
                            name = rawLabel(s.packageName)
                            activity.params[s.packageName ?: ""] = name ?: ""
                        }
                        // The label is cached before this check, so apps with no foreground time
                        // are still looked up but write no row.
                        if (s.totalTimeInForeground <= 0)
                            continue
                        sb.append(StringBuilder().append(",").append(name).append(",").append(s.packageName).append(",").append(TimeUtils.formatTime(s.firstTimeStamp, "")).append(",").append(TimeUtils.formatTime(s.lastTimeStamp, "")).append(",").append(
                            TimeUtils.formatTime(s.lastTimeUsed, "")).append(",").append(TimeUtils.formatDuration(activity, s.totalTimeInForeground / 1000)).append("").append(s.firstTimeStamp).append("").append(s.lastTimeStamp).append("").append(s.lastTimeUsed).append("").append(s.totalTimeInForeground).append("\n")
                            .toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                sb.append("\n")
                file.appendText(sb.toString(), Charsets.UTF_8)

                // 查询详细事件数据
                val events = usm.queryEvents(beginTime, endTime)
                val sb2 = StringBuilder()
                    .append(TimeUtils.formatDate(dayStartTimestamps[start]).toString() + "表二,应用名称,应用包名,具体页面,时间,时间戳,类型,配置\n")
                while (events.hasNextEvent()) {
                    // A fresh `Event` per iteration is filled in by `getNextEvent`. Each row
                    // records the package, class, time, type and configuration in query order.
                    val event = UsageEvents.Event()
                    events.getNextEvent(event)
                    var name = activity.params[event.packageName]
                    if (TextUtils.isEmpty(name)) {
                        name = rawLabel(event.packageName)
                        activity.params[event.packageName ?: ""] = name ?: ""
                    }
                    sb2.append(
                        StringBuilder().append(",").append(name)
                            .append(",").append(event.packageName)
                            .append(",").append(event.className)
                            .append(",").append(
                                TimeUtils.formatTime(event.timeStamp, "")
                            )
                            .append("")
                            .append(event.timeStamp).append(",")
                            .append(event.eventType).append(",")
                            .append(event.configuration).append("\n").toString()
                    )
                }
                sb2.append("\n")
                file.appendText(sb2.toString(), Charsets.UTF_8)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val stats = usm.queryEventStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime)
                    stats.forEach { stats: EventStats ->
                    }
                }
                // Ends the loop after the last requested day; otherwise the next index is
                // processed.
                if (start == end) break
                start++
            }
            publishFile(activity, file.path, file.name)
            if (activity.isFinishing)
                return
            emitter.onNext(file.path)
            emitter.onComplete()
        } catch (e: Exception) {
            failExport(emitter, e)
        }
    }
}
