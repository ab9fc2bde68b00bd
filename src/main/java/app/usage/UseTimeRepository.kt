/*
 * Builds per-day app usage statistics from Android usage events. loadUseTimeData works out the day
 * window and reuses a soft-referenced snapshot for past days. Otherwise it queries events and runs
 * processEvents, which pairs activity resume and pause events into per-app stages and sums their
 * time. calculatePkgUseTime then turns those stages into per-package totals, and mergeOverlaps
 * measures how much stages of different apps overlap. The result is frozen into a UseTimeData
 * assigned to currentData, which every getter reads, so the getters return empty lists or 0 until
 * a load has run. getUseTimeByPackage works separately on the same snapshot, pairing
 * foreground-service start and stop events into merged per-package ranges.
 */
package app.usage

import android.app.usage.UsageEvents
import android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED
import android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED
import android.app.usage.UsageEvents.Event.ACTIVITY_STOPPED
import android.content.Context
import app.usage2.TimeUtils
import app.usage2.UsageEventLoader
import app.usage2.UsageEventReader
import app.usage2.debugLog
import app.usage2.divideLongs
import java.lang.ref.SoftReference
import java.util.Arrays
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class UseTimeRepository constructor(val context: Context) {

    /**
     * Working list of stages rebuilt by processEvents on every load; the snapshot gets a copy of
     * the list so the next clear() leaves it intact.
     */
    val oneTimeDetailList: ArrayList<AppUseStage> = arrayListOf()
    /**
     * Working per-package list rebuilt by calculatePkgUseTime and copied into the snapshot in the
     * same way.
     */
    val pkgInfoList: ArrayList<PkgUsageInfo> =
        arrayListOf()

    /**
     * The setter mirrors every assignment into data, so the two always match when written through
     * this property; writing data directly leaves currentData unchanged.
     */
    var currentData: UseTimeData? = null
        set(value) {
            field = value
            data = value
        }

    /** currentData, as the field Java callers read. */
    @JvmField
    var data: UseTimeData? = null

    /**
     * Sum of every committed stage's usedTime in milliseconds, and the divisor for each package's
     * percentage; processEvents resets it to 0.
     */
    var totalUseTime: Long = 1
    /**
     * Milliseconds counted twice where stages of different apps overlap; reset at the start of
     * each load, accumulated by mergeOverlaps and stored in the snapshot as fixTime.
     */
    var overlap: Long = 0

    /**
     * The cache is keyed by the "start-end" window string, and holds soft references, so an entry
     * may read back null once the garbage collector has reclaimed it.
     */
    companion object Factory {
        @JvmField
        val cache = ConcurrentHashMap<String, SoftReference<UseTimeData>>()

        /**
         * Returns a new instance on every call, so instances share only the companion cache; the
         * application context is kept so no shorter-lived context is held.
         */
        fun getInstance(context: Context): UseTimeRepository {
            return UseTimeRepository(context.applicationContext)
        }

        fun clear() = clearCache()

        /**
         * Also clears UsageEventReader's cache, so the next load reads events afresh rather than
         * from either cache.
         */
        fun clearCache() {
            cache.clear()
            UsageEventReader.cache.clear()
        }
    }


    /**
     * Overlap in milliseconds from the last load, or 0 before any load.
     */
    fun getFixTime(): Long {
        return currentData?.fixTime ?: 0
    }

    fun getTodayAllEventList(): ArrayList<AppEvent> {
        return currentData?.todayAllEventList?.todayAllEventList ?: arrayListOf()
    }

    /**
     * Pairs FOREGROUND_SERVICE_START with STOP events per package and class, then merges
     * overlapping pairs. Returns each package's entry with time in whole seconds and the pair
     * count. The event objects in the snapshot are changed in place: times are clamped and merged
     * end times are written back. A second call therefore works on already-altered events.
     */
    fun getUseTimeByPackage(selectPackageName: String): HashMap<String?, UseTimeEntry> {
        //1. DEVICE_STARTUP(27) 事件记录开机时间, 之后没有配对的 FOREGROUND_SERVICE_STOP(20) 事件, 以开机时间补一条 FOREGROUND_SERVICE_START(19) 事件
        //2. DEVICE_SHUTDOWN(26) 事件发生时, 给所有未结束的 19 事件补上 20 结束事件
        val dailyEvents = currentData?.todayAllEventList?.usageEvents ?: arrayListOf()
        // Maps a package to its chains. A chain is a list of EventPairs whose last pair's start
        // class name decides which later events join it.
        val sortedEventlist =
            hashMapOf<String?, ArrayList<ArrayList<EventPair>>>()

        //DEVICE_STARTUP 事件的时间, -1 表示没有
        var pausedTime: Long = -1

        // Clamps each event time into [startTime, endTime] of the snapshot, writing the result
        // into the shared event object.
        for (i in dailyEvents) {
            if (i.time < (currentData?.startTime ?: 0)) {
                i.time = currentData?.startTime ?: 0
            }

            if (i.time > (currentData?.endTime ?: System.currentTimeMillis())) {
                i.time = currentData?.endTime ?: System.currentTimeMillis()
            }

            // Startup and shutdown events are handled before the package filter, so they apply
            // whatever package is selected.
            if (i.type == UsageEvents.Event.DEVICE_STARTUP) {
                pausedTime = i.time
                continue
            }

            //关机时, 所有已开始未结束的事件以关机时间作为结束时间
            if (i.type == UsageEvents.Event.DEVICE_SHUTDOWN) {
                // Only chains already created can be closed here, so a package whose start has not
                // yet been seen is unaffected.
                for (typeRangePairs in sortedEventlist.values) {
                    for (j in typeRangePairs) {
                        val lastEventPair = j.lastOrNull() ?: continue
                        val first = lastEventPair.start
                        if (first != null) {
                            if (first.type == UsageEvents.Event.FOREGROUND_SERVICE_START && lastEventPair.end == null) {
                                val pkg = first.pkgName ?: ""
                                val className = first.className ?: ""
                                lastEventPair.end = AppEvent(
                                    pkg,
                                    className,
                                    UsageEvents.Event.FOREGROUND_SERVICE_STOP,
                                    i.time
                                )
                            }
                        }
                    }
                }
                continue
            }

            // Only the exact value "x" disables filtering; any other value keeps only events whose
            // pkgName equals it.
            if ("x" != selectPackageName) {
                //指定了包名筛选
                if (selectPackageName != i.pkgName) {
                    continue
                }
            }

            //根据 pkg_name 创建分类表格
            val typeRangePairs =
                sortedEventlist.getOrPut(i.pkgName){ arrayListOf() }

            // Set as soon as a chain with the same class name is found, even when the event fits
            // none of the cases below. Such an event is then dropped by the final break rather
            // than starting a new chain.
            var added = false
            for (j in typeRangePairs) {
                val lastEventPair = j.lastOrNull() ?: continue

                //只与类名相同的事件配对
                if (lastEventPair.start?.className != i.className) {
                    continue
                }

                added = true

                //结束事件
                if (lastEventPair.end == null && i.type == UsageEvents.Event.FOREGROUND_SERVICE_STOP) {
                    lastEventPair.end = i
                    break
                }

                //已结束后再次开始, 在后面加一个新的配对
                if (lastEventPair.end != null && i.type == UsageEvents.Event.FOREGROUND_SERVICE_START) {
                    j.add(
                        EventPair(
                            i
                        )
                    )
                    break
                }

                //重复的开始事件, 以新的为准
                if (lastEventPair.start != null && lastEventPair.end == null && i.type == UsageEvents.Event.FOREGROUND_SERVICE_START) {
                    lastEventPair.start = i
                    break
                }

                // Any other combination, such as a STOP after the pair has already ended, is
                // discarded.
                break
            }

            // With no matching chain, a START opens a new one. A STOP later than a recorded
            // startup gets a synthetic start at the startup time; for example, startup at 1000 and
            // STOP at 5000 give one pair of 4000 ms. Any other event adds an empty chain, which is
            // still counted in the chain total checked below.
            if (!added) {
                //没有找到事件配对
                val list = arrayListOf<EventPair>()
                if (i.type == UsageEvents.Event.FOREGROUND_SERVICE_START) {
                    list.add(
                        EventPair(
                            i
                        )
                    )
                } else if (i.type == UsageEvents.Event.FOREGROUND_SERVICE_STOP && pausedTime != -1L && pausedTime < i.time) {
                    // 以开机时间补上一个开始事件后插入到表格
                    val pkg = i.pkgName
                    val className = i.className
                    val appEvent =
                        AppEvent(pkg, className, UsageEvents.Event.FOREGROUND_SERVICE_START, pausedTime)
                    list.add(EventPair(appEvent, i))
                }
                typeRangePairs.add(list)
            }
        }


        //按包名分类汇总事件的时间范围
        val mergeRangeMap = hashMapOf<String?, UseTimeEntry>()

        // Builds one UseTimeEntry per package key, which may be null.
        sortedEventlist.forEach {
            val mergeRangeList =
                arrayListOf<EventPair>()
            val pkg_name = it.key
            val collapseDetails = UseTimeEntry(pkg_name)
            var totalMs: Long = 0
            
            val typeRangePairsSize = it.value.size


            val detailOneTypeRangePairList =
                collapseDetails.details

            // With a single chain, pairs follow each other without reopening, so their lengths are
            // summed directly; a missing start or end time counts as 0. For example, pairs (10000,
            // 40000) and (60000, 70000) give 40000 ms, so time is 40 s.
            if (typeRangePairsSize == 1) {
                //一次性简单处理
                it.value.flatten().forEach { pair ->
                    val end = pair.end?.time ?: 0
                    val start = pair.start?.time ?: 0
                    totalMs += (end - start)
                }

                collapseDetails.time = totalMs / 1000
                collapseDetails.count = it.value.flatten().size
                detailOneTypeRangePairList.addAll(it.value.flatten())
            } else {
                //需要合并重叠的时间范围

                val rangeArray = arrayListOf<EventPair>()
                it.value.forEach { eventPairs ->
                    //所有事件组打平成一个列表
                    rangeArray.addAll(eventPairs)
                }

                // count is the number of pairs before merging, so it can exceed the number of
                // merged ranges.
                collapseDetails.count = rangeArray.size

                // The sweep below only compares each next start with the running end, so it groups
                // overlapping pairs correctly only when this comparator leaves them in ascending
                // start order.
                rangeArray.sortWith(EventTimeComparator())

                var i = 0

                // Extends the running end b while the next start is at or before it, keeping the
                // larger end, then jumps i past the group. For example, (0,10), (5,20) and (25,30)
                // merge into (0,20) and (25,30), for a total of 25 ms.
                while (i < rangeArray.size) {
                    val rIndex = rangeArray[i]
                    val a = rIndex
                    var b: Long = 0
                    a.end?.let {
                        b = it.time
                    }

                    var j = i
                    while (j < rangeArray.size - 1) {
                        val aj: Long = rangeArray[j + 1].start?.time ?: 0
                        //判断下一个的开始时间是否在当前范围内, 包括边界

                        if (aj <= b) {
                            //时间段有重合
                            j++
                            val b1: Long = rangeArray[j].end?.time ?: 0
                            if (b < b1) {
                                b = b1
                            }
                        } else {
                            //时间段无重合
                            break
                        }
                    }

                    i = j

                    //合并后的结束时间写回结束事件
                    a.end?.time = b

                    // The first pair of each group stands for the whole group. Its end event, the
                    // same object held in the chains, now carries the group's end time.
                    mergeRangeList.add(a)
                    i++
                }

                var totalMsA: Long = 0
                mergeRangeList.forEach { rangeDetail ->
                    var aPairB: Long = 0
                    rangeDetail.end?.let {
                        aPairB = it.time
                    }

                    // Sums the merged lengths; the division below truncates, so 1999 ms becomes 1
                    // s.
                    totalMsA += (aPairB - (rangeDetail.start?.time ?: 0))
                }

                collapseDetails.time = totalMsA / 1000
                detailOneTypeRangePairList.addAll(mergeRangeList)
            }

            mergeRangeMap[it.key] = collapseDetails
        }

        return mergeRangeMap
    }

    /** The names some callers use for the getters of this class. */
    fun getUseTimeMap(selectPackageName: String) = getUseTimeByPackage(selectPackageName)

    /**
     * Returns the snapshot's appEventList, not a copy.
     */
    fun getPopUsageEvents() = getAppEventList()

    fun getLocalUsageEvents() = getTodayAllEventList()

    fun getAppEventList(): ArrayList<AppEvent> {

        return currentData?.todayAllEventList?.appEventList ?: arrayListOf()
    }

    /**
     * Sorts, in place, the list held by the current snapshot, by descending usedTime using
     * pairwise swaps. That reorders the snapshot itself, including one held in the cache.
     */
    fun getPkgInfoSorted(): ArrayList<PkgUsageInfo> {
        val eventlist = getPkgInfoListFromEvents()
        //排序
        val eventlistSize = eventlist.size
        for (i in 0 until eventlistSize) {
            for (j in (i + 1) until eventlist.size) {
                if (eventlist[i].usedTime < eventlist[j].usedTime) {

                    val temp = eventlist[i]
                    eventlist[i] = eventlist[j]
                    eventlist[j] = temp
                }
            }
        }
        return eventlist
    }

    /**
     * "all" returns the snapshot's own list; any other name builds a new filtered list.
     */
    fun getOneTimeDetailByPkg(pkg: String): ArrayList<AppUseStage> {
        val useList = currentData?.oneTimeDetailList ?: arrayListOf()
        if ("all" == pkg) {
            return useList
        }

        val eventlist = arrayListOf<AppUseStage>()

        if (useList.size > 0) {
            for (i in 0 until useList.size) {
                val appUseStage = useList[i]
                if (appUseStage.pkgName == pkg) {
                    eventlist.add(appUseStage)
                }
            }
        }
        return eventlist
    }

    /**
     * Sorts the given array in place, then merges ranges [l, r]. A range starting exactly at the
     * previous end is merged, because only l greater than that end opens a new range. The shared
     * length is added to overlap. For example, [0,10], [5,20] and [12,15] in start order add 5,
     * then 3 for the nested range, leaving [[0,20]] and overlap 8. Empty input returns early and
     * leaves overlap unchanged.
     */
    fun mergeOverlaps(ls: Array<LongArray>): Array<LongArray> {
        val n = ls.size
        if (n == 0) {
            return arrayOf()
        }
        Arrays.sort(ls, OverlapRangeComparator())
        val ls2 = arrayListOf<LongArray>()
        for (i in 0 until  n) {
            val l: Long = ls[i][0]
            val r: Long = ls[i][1]
            if (ls2.size == 0||l>ls2.last()[1]){
                ls2.add(longArrayOf(l,r))
            }else if (r>=ls2.last()[1]){
                //更新右边界
                overlap += (ls2.last()[1]-l)
                ls2.last()[1] = r
            }else{
                overlap += (r-l)
                ls2.last()[1] = ls2.last()[1]

            }
        }

        return ls2.toTypedArray()
    }

    fun getPkgInfoListFromEvents(): ArrayList<PkgUsageInfo> {
        return currentData?.pkgInfoListFromEventList ?: arrayListOf()
    }

    fun preload(dayIndex: Int) = loadUseTimeData(dayIndex)

    /**
     * For dayIndex 0, the window runs from TimeUtils.dayBoundary of now up to now. For dayIndex n
     * ≥ 1, the end is dayBoundary of (now minus n−1 days) minus 1, and the start is 86400000 − 1
     * ms earlier. The window is therefore exactly 86400000 ms with both ends inclusive; for n = 1
     * it ends 1 ms before the boundary of the current day.
     */
    @Synchronized
    fun loadUseTimeData(dayIndex: Int) {
        overlap = 0L
        val startTime: Long
        var endTime: Long
        if (dayIndex == 0) {
            //endTime 为当前时间
            endTime = System.currentTimeMillis()
            //获取今天的0点0分0秒
            startTime = TimeUtils.dayBoundary(endTime, true)
        } else {
            //endTime 跟 startTime 都是手机时间的一天的边沿
            endTime = System.currentTimeMillis() - (dayIndex - 1) * (24 * 3600 * 1000L)
            endTime = TimeUtils.dayBoundary(endTime, true) - 1
            startTime = endTime - 24 * 3600 * 1000L + 1
        }
        debugLog(this,"==============$startTime  $endTime")
        // Today's window ends at the current time, so its key differs on every call; only past
        // days are ever stored under such a key.
        val timeZoneKey ="$startTime-$endTime"
        currentData = cache[timeZoneKey]?.get()

        //不是今天且缓存里已有事件, 直接使用缓存
        if (dayIndex != 0 && (currentData?.todayAllEventList?.allEvents?.size ?: 0) != 0) {
            return
        }

        // The events are copied into a LinkedList because processEvents removes items and pushes
        // some back to the head. The event objects themselves are shared, and processEvents may
        // rewrite their type.
        val dailyEvents = UsageEventLoader.queryUsageEvents(context, startTime, endTime, true)
        processEvents(LinkedList(dailyEvents.allEvents))
        // Packages whose names are keys of this map are left out of the per-package totals and the
        // overlap pass below.
        val pkgInfoListFromEvents = UsageEventLoader.getExcludedPackages(context)

        // One placeholder event per remaining package name; calculatePkgUseTime reads only pkgName
        // from it.
        val filteredList = dailyEvents.allEvents
            .groupBy { it.pkgName }
            .filter { !pkgInfoListFromEvents.containsKey(it.key) }
        val appEvents = filteredList.map { AppEvent(it.key, "", 0, 0L) }

        // Must follow processEvents, because it reads oneTimeDetailList and totalUseTime as
        // processEvents leaves them.
        calculatePkgUseTime(ArrayList(appEvents))

        // Flat list of the covered span so far, with even indices holding range starts and odd
        // indices holding range ends; only its times are used.
        val oneTimeDetailEventList = arrayListOf<AppEvent>()

        // For each stage, a first event earlier than the span's last end means overlap. The stage
        // and the span are then merged through mergeOverlaps, which adds the shared time to
        // overlap. Otherwise the span is replaced by this stage's events, so later stages are
        // compared only with the newest span.
        oneTimeDetailList.forEachIndexed { index, item ->

            if (pkgInfoListFromEvents.containsKey(item.pkgName)) {
                return@forEachIndexed
            }

            val events = item.events ?: arrayListOf()
            val lastSet = ArrayList(oneTimeDetailEventList)
            val lastEventIsofItem = events.firstOrNull()?.time ?: 0
            val endOfLastSet = lastSet.lastOrNull()?.time ?: 0

            if (lastEventIsofItem<endOfLastSet){
                //当前的item与之前的时间段存在重叠时间
                debugLog(this,"有重叠时间 $index  表格 size  ${item.pkgName}  ${events.size/2} == ${lastSet.size/2}")
                // Each consecutive pair of events becomes one range, the stage's ranges first and
                // the span's ranges after them. This relies on both lists alternating start and
                // end events. For example, span (0,100) and stage (50,150) merge into (0,150) and
                // add 50 to overlap.
                val ls:Array<LongArray> = Array((events.size+lastSet.size)/2){
                    LongArray(2)
                }

                //每两个事件组成一个时间段
                for (a in 0 until events.size step 2) {
                    ls[a/2][0] = events[a].time
                    ls[a/2][1] = events[a+1].time
                }
                val offset = events.size/2
                for (a in 0 until lastSet.size step 2) {
                    ls[a/2+offset][0] = lastSet[a].time
                    ls[a/2+offset][1] = lastSet[a+1].time
                }
                val merged = mergeOverlaps(ls)
                oneTimeDetailEventList.clear()
               merged.forEach {
                   // The merged span is stored as placeholder events with empty names and type 0,
                   // since only the times are read back.
                   oneTimeDetailEventList.add(AppEvent("","",0,it[0]))
                   oneTimeDetailEventList.add(AppEvent("","",0,it[1]))
               }
            }else {
                // An empty stage leaves the span as it was.
                if (events.isNotEmpty()) {
                    oneTimeDetailEventList.clear()
                    oneTimeDetailEventList.addAll(events)
                }else{
                    debugLog(this,"有重叠时间 oneTimeDetailEventList == null")
                }
            }

        }

        // overlap is stored as fixTime. The two lists are copied because the next load clears the
        // working lists, but the stage and package objects inside them are shared.
        val useTimeData = UseTimeData(
            startTime,
            endTime,
            dailyEvents,
            overlap,
            ArrayList(pkgInfoList),
            ArrayList(oneTimeDetailList)
        )
        currentData = useTimeData

        // Only past days are cached, since today's window keeps growing.
        if (dayIndex != 0) {
            cache[timeZoneKey] = SoftReference(useTimeData)
        }
    }

    /**
     * 该方法按包名把使用事件分段, 计算每段的使用时间以及总使用时间。
     *
     * @param eventList 一个 LinkedList 的 AppEvent 对象
     *
     */
    fun processEvents(eventList: LinkedList<AppEvent>) {
        // Walks the events in order. A RESUMED of a new package closes the previous stage and
        // opens another. Events of the current package build that stage's alternating resume and
        // pause list and add its time. Events of other packages arriving in between are stashed
        // for a backward search for missing ends. A STOPPED event used as an end has its type
        // rewritten to ACTIVITY_PAUSED in place.
        totalUseTime = 0L

        oneTimeDetailList.clear()

        // End of the latest interval already counted in the current stage; time before it is not
        // counted again. Reset for each new stage.
        var stageEndTime: Long = 0
        // Milliseconds counted for the current stage, committed to its usedTime when the stage is
        // closed.
        var totalRangeDiffTroubleshooting: Long = 0
        var pkgName: String? = null
        // Both lists are null until the first RESUMED of a new package, so earlier events are
        // skipped. The ?.add calls below do nothing while they are null.
        var tempResumedEvents: ArrayList<AppEvent>? = null
        var tempAllOtherEvents: ArrayList<AppEvent>? = null

        while (eventList.isNotEmpty()) {
            // 获取第一个事件并从列表中移除
            val upNextEvent = eventList.removeFirst()

            if (upNextEvent.pkgName != pkgName) {
                if (upNextEvent.type == ACTIVITY_RESUMED) {
                    // 当遇到启动事件时，处理上一个包的结束事件
                    val lastStage = oneTimeDetailList.lastOrNull()
                    if (lastStage != null) {
                        val stageEvents = lastStage.events
                        if (stageEvents?.lastOrNull()?.type == ACTIVITY_RESUMED) {
                            val stagePkg = lastStage.pkgName

                            // 查找上一个包的结束事件, 以第一个包名和类名相同的事件为准
                            var endAppEvent: AppEvent? = null
                            for (element in eventList) {
                                if (element.pkgName != stagePkg) {
                                    continue
                                }
                                if (element.className != stageEvents?.lastOrNull()?.className) {
                                    continue
                                }
                                if (element.type == ACTIVITY_PAUSED || element.type == ACTIVITY_STOPPED) {
                                    element.type = ACTIVITY_PAUSED
                                    endAppEvent = element
                                }
                                break
                            }

                            // The backward search accepts only a STOPPED event at or after the
                            // stage's last resume time, and stops at the nearest event with the
                            // same package and class.
                            if (endAppEvent == null && !tempAllOtherEvents.isNullOrEmpty()) {
                                // 中间穿插了其它包名事件，在此列表中从后往前查找
                                for (index in tempAllOtherEvents.size - 1 downTo 0) {
                                    val element = tempAllOtherEvents[index]
                                    if (element.pkgName == stagePkg && element.className == stageEvents?.lastOrNull()?.className) {
                                        if (element.type == ACTIVITY_STOPPED && element.time >= (stageEvents?.lastOrNull()?.time ?: 0)) {
                                            element.type = ACTIVITY_PAUSED
                                            endAppEvent = element
                                        }
                                        break
                                    }
                                }
                            }

                            if (endAppEvent == null) {
                                // 没有结束事件, 去掉最后的启动事件
                                if (stageEvents != null) {
                                    stageEvents.removeAt(stageEvents.size - 1)
                                }
                            } else {
                                // An end before stageEndTime adds nothing. Otherwise the time from
                                // the later of stageEndTime and the last resume up to the end is
                                // added. For example, with stageEndTime 100 and the last resume at
                                // 80, an end at 130 adds 30; a resume at 120 would add 10.
                                val endTime = endAppEvent.time
                                if (endTime < stageEndTime) {
                                    totalRangeDiffTroubleshooting += 0
                                } else {
                                    val rangeDiff = if (endTime > stageEndTime) {
                                        if (stageEvents!!.last().time < stageEndTime) {
                                            endAppEvent.time - stageEndTime
                                        } else {
                                            endAppEvent.time - stageEvents.last().time
                                        }
                                    } else {
                                        endAppEvent.time - stageEvents!!.last().time
                                    }
                                    totalRangeDiffTroubleshooting += rangeDiff
                                }
                                stageEvents?.add(endAppEvent)
                                // Removing the end event stops it from being processed again later
                                // as its own event. An end taken from the stashed list is not in
                                // eventList, so nothing is removed then.
                                eventList.remove(endAppEvent)
                            }
                        }

                        // 保存此事件记录
                        if (stageEvents.isNullOrEmpty()) {
                            oneTimeDetailList.remove(lastStage)
                        } else {
                            totalUseTime += totalRangeDiffTroubleshooting
                            lastStage.usedTime = totalRangeDiffTroubleshooting
                        }
                    }

                    //重新初始化数据
                    tempResumedEvents = arrayListOf()
                    tempAllOtherEvents = arrayListOf()
                    tempResumedEvents.add(upNextEvent)
                    pkgName = upNextEvent.pkgName

                    oneTimeDetailList.add(AppUseStage(pkgName, tempResumedEvents))

                    stageEndTime = 0
                    totalRangeDiffTroubleshooting = 0

                    continue
                }
                // A non-RESUMED event from another package does not change the stage; PAUSED
                // events are dropped, and the rest are stashed.
                if (upNextEvent.type != ACTIVITY_PAUSED) {
                    tempAllOtherEvents?.add(upNextEvent) // 将其他事件添加到列表中
                }

                continue
            }

            if (tempResumedEvents != null) {
                val lastEvent = tempResumedEvents.lastOrNull() ?: continue
                val resumedPkg = lastEvent.pkgName
                val resumedClass = lastEvent.className

                // Same package but another activity class.
                if (upNextEvent.className != resumedClass) {
                    // 同一包内切换到了其它界面
                    if (lastEvent.type == ACTIVITY_RESUMED) {
                        // Another activity resumed while the previous one has no end yet. Its end
                        // is looked up exactly as when a new package takes over.
                        if (upNextEvent.type == ACTIVITY_RESUMED) {
                            // 查找上一个界面的结束事件, 以第一个包名和类名相同的事件为准
                            var pausedEvent: AppEvent? = null
                            for (event in eventList) {
                                if (event.pkgName != resumedPkg || event.className != resumedClass) {
                                    continue
                                }
                                if (event.type == ACTIVITY_PAUSED || event.type == ACTIVITY_STOPPED) {
                                    event.type = ACTIVITY_PAUSED
                                    pausedEvent = event
                                }
                                break
                            }

                            if (pausedEvent == null && !tempAllOtherEvents.isNullOrEmpty()) {
                                // 中间穿插了其它包名事件，在此列表中从后往前查找
                                for (index in tempAllOtherEvents.size - 1 downTo 0) {
                                    val event = tempAllOtherEvents[index]
                                    if (event.pkgName == resumedPkg && event.className == resumedClass) {
                                        if (event.type == ACTIVITY_STOPPED && event.time >= lastEvent.time) {
                                            event.type = ACTIVITY_PAUSED
                                            pausedEvent = event
                                        }
                                        break
                                    }
                                }
                            }

                            // With no end found, the older resume is replaced, so that activity's
                            // time so far is not counted.
                            if (pausedEvent == null) {
                                // 没有结束事件, 用新的启动事件替换上一个
                                tempResumedEvents.remove(lastEvent)
                                tempResumedEvents.add(upNextEvent)
                                continue
                            }

                            // Counting follows the same rule as above, but stageEndTime moves to
                            // the pause time. For a stage's first interval, stageEndTime is 0, so
                            // the full pause time minus the resume time is counted.
                            val pausedTime = pausedEvent.time
                            if (pausedTime < stageEndTime) {
                                totalRangeDiffTroubleshooting += 0
                            } else {
                                totalRangeDiffTroubleshooting += if (pausedTime > stageEndTime && lastEvent.time < stageEndTime) {
                                    pausedTime - stageEndTime
                                } else {
                                    pausedTime - lastEvent.time
                                }
                                stageEndTime = pausedTime
                            }
                            tempResumedEvents.add(pausedEvent)
                            eventList.remove(pausedEvent)
                            // 当前事件放回列表头, 下一轮再处理
                            eventList.addFirst(upNextEvent)
                            continue
                        }
                        // A PAUSED event of another class is dropped here; other types are stashed
                        // for later backward searches.
                        if (upNextEvent.type != ACTIVITY_PAUSED) {
                            // 可能的其它穿插事件
                            tempAllOtherEvents?.add(upNextEvent)
                        }
                    } else if (lastEvent.type == ACTIVITY_PAUSED) {
                        // After a pause, a resume of any class of this package is appended, and
                        // nothing is counted until its end arrives.
                        if (upNextEvent.type == ACTIVITY_RESUMED) {
                            tempResumedEvents.add(upNextEvent)
                        } else if (upNextEvent.type != ACTIVITY_PAUSED) {
                            tempAllOtherEvents?.add(upNextEvent)
                        }
                    }
                } else {
                    // 同一界面的事件
                    if (lastEvent.type == ACTIVITY_RESUMED) {
                        // The forward list is not searched here, because the next event of this
                        // class is the new resume itself.
                        if (upNextEvent.type == ACTIVITY_RESUMED) {
                            // 连续两次启动, 只在穿插事件中从后往前查找结束事件
                            var pausedEvent: AppEvent? = null
                            if (!tempAllOtherEvents.isNullOrEmpty()) {
                                for (index in tempAllOtherEvents.size - 1 downTo 0) {
                                    val event = tempAllOtherEvents[index]
                                    if (event.pkgName == resumedPkg && event.className == resumedClass) {
                                        if (event.type == ACTIVITY_STOPPED && event.time >= lastEvent.time) {
                                            event.type = ACTIVITY_PAUSED
                                            pausedEvent = event
                                        }
                                        break
                                    }
                                }
                            }

                            // With no stashed end, the newer resume replaces the older one, and
                            // the gap between them is not counted.
                            if (pausedEvent == null) {
                                tempResumedEvents.remove(lastEvent)
                                tempResumedEvents.add(upNextEvent)
                            } else {
                                val pausedTime = pausedEvent.time
                                if (pausedTime < stageEndTime) {
                                    totalRangeDiffTroubleshooting += 0
                                } else {
                                    // Counting starts at the resume when it is at or after
                                    // stageEndTime, and at stageEndTime otherwise. For example,
                                    // with stageEndTime 100 and a resume at 80, a pause at 150
                                    // adds 50; with a resume at 120 it adds 30.
                                    if (pausedTime <= stageEndTime || lastEvent.time >= stageEndTime) {
                                        stageEndTime = lastEvent.time
                                    }
                                    totalRangeDiffTroubleshooting += pausedTime - stageEndTime
                                    stageEndTime = pausedTime
                                }
                                tempResumedEvents.add(pausedEvent)
                                eventList.remove(pausedEvent)
                                eventList.addFirst(upNextEvent)
                            }
                        } else if (upNextEvent.type == ACTIVITY_PAUSED) {
                            // Same counting rule as the stashed-end case above, applied to a
                            // direct pause of this activity.
                            val pausedTime = upNextEvent.time
                            if (pausedTime < stageEndTime) {
                                totalRangeDiffTroubleshooting += 0
                            } else {
                                if (pausedTime <= stageEndTime || lastEvent.time >= stageEndTime) {
                                    stageEndTime = lastEvent.time
                                }
                                totalRangeDiffTroubleshooting += pausedTime - stageEndTime
                                stageEndTime = pausedTime
                            }
                            tempResumedEvents.add(upNextEvent)
                        } else {
                            // A STOPPED or other event of the same class is stashed, so a later
                            // repeated resume can still find it as an end.
                            tempAllOtherEvents?.add(upNextEvent)
                        }
                    } else if (lastEvent.type == ACTIVITY_PAUSED) {
                        if (upNextEvent.type == ACTIVITY_RESUMED) {
                            tempResumedEvents.add(upNextEvent)
                        } else if (upNextEvent.type != ACTIVITY_PAUSED) {
                            tempAllOtherEvents?.add(upNextEvent)
                        }
                    }
                }
            }

        }

        // Once all events are consumed, the last stage is committed like the others. A trailing
        // resume with no end is dropped, so time still in the foreground at the end of the data is
        // not counted.
        val last = oneTimeDetailList.lastOrNull()
        //补全最后一个事件
        last?.let {
            val lastEvents = last.events
            if (lastEvents?.lastOrNull()?.type == ACTIVITY_RESUMED && lastEvents != null) {
                lastEvents.removeAt(lastEvents.size - 1)
            }
            if (lastEvents.isNullOrEmpty()) {
                oneTimeDetailList.remove(last)
            } else {
                totalUseTime += totalRangeDiffTroubleshooting
                last.usedTime = totalRangeDiffTroubleshooting

            }
        }

    }

    /**
     * Works from the stage list and totalUseTime left by processEvents. A package's time is the
     * sum of usedTime over its stages that have events, and packages totalling 0 are left out. A
     * second pass adds 1 to count for each such stage, which makes this O(packages × stages).
     */
    @Synchronized
    fun calculatePkgUseTime(appEventList: ArrayList<AppEvent>) {
        pkgInfoList.clear()

        for (i in 0 until appEventList.size) {
            val pkgName = appEventList[i].pkgName

            var time: Long = 0
            oneTimeDetailList.forEach { stage ->
                if (stage.pkgName == pkgName) {
                    stage.events?.let {
                        if (it.isNotEmpty()) {
                            time += stage.usedTime
                        }
                    }
                }
            }

            if (time > 0L) {
                val usedTimePercent = time.divideLongs(totalUseTime)
                val pkgInfo = PkgUsageInfo(
                    0,
                    time,
                    appEventList[i].pkgName,
                    usedTimePercent.toDouble()
                )

                pkgInfoList.add(pkgInfo)
            }
        }

        pkgInfoList.indices.forEach { itemIndex ->
            oneTimeDetailList.forEach {
                if (pkgInfoList[itemIndex].pkgName == it.pkgName) {
                    it.events?.let {
                        if (it.isNotEmpty()) {
                          pkgInfoList[itemIndex].count=pkgInfoList[itemIndex].count+1
                        }
                    }

                }
            }
        }

    }


    /**
     * Snapshot of one load. records is the same list object as oneTimeDetailList, exposed as a
     * field for Java callers.
     */
    data class UseTimeData(
        val startTime: Long,
        val endTime: Long,
        val todayAllEventList: DailyEvents,
        val fixTime: Long,
        val pkgInfoListFromEventList: ArrayList<PkgUsageInfo>,
        val oneTimeDetailList: ArrayList<AppUseStage>
    ) {
        @JvmField
        val records: ArrayList<AppUseStage> = oneTimeDetailList
    }
}
