/*
 * Turns today's activity resume, pause and stop events into per-app foreground time. Refresh loads
 * events from the start of the day up to now. processEvents pairs each app's resumes with pauses
 * into sessions and sums their lengths into totalUseTime. buildPkgInfoList totals those sessions
 * for each non-excluded package, with a share and a session count, and a final pass merges
 * overlapping session intervals to build up fixTime. The results are kept in a UseTimeData
 * snapshot that the getters and property aliases read; before the first successful refresh they
 * return 0 or an empty list.
 */
package app.usage

import android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED
import android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED
import android.app.usage.UsageEvents.Event.ACTIVITY_STOPPED
import android.content.Context
import android.os.Build
import app.usage2.TimeUtils
import app.usage2.UsageEventLoader
import app.usage2.debugLog
import app.usage2.divideLongs
import com.tencent.bugly.crashreport.CrashReport
import java.util.Arrays
import java.util.LinkedList

/**
 * Holds the Context only to pass it to UsageEventLoader for the event query and the
 * excluded-package lookup.
 */
class UseTimeManager(private val context: Context) {

    /**
     * Snapshot from the last Refresh that finished without an exception, and null before that. A
     * failed refresh leaves the previous snapshot in place, because this is assigned only at the
     * very end.
     */
    var useTimeData: UseTimeData? = null

    // 合并区间时累计的重叠时间
    var fixTime = 0L

    /**
     * Sum of every session's use time from the last processEvents, including packages that are
     * later filtered out as excluded; it is the denominator for each package's share.
     * processEvents resets it to 0, so the initial 1 holds only before the first refresh.
     */
    var totalUseTime = 1L

    /**
     * Always 0 once a snapshot exists, since UseTimeData.day is a constant 0; it is also 0 before
     * the first refresh.
     */
    fun GetDay(): Int {
        return useTimeData?.day ?: 0
    }

    /**
     * The time recorded as dealTime by the last successful refresh, or 0 when there is no snapshot
     * yet.
     */
    fun GetDealTime(): Long {
        return useTimeData?.dealTime ?: 0
    }

    /**
     * Working list of sessions rebuilt by processEvents. Each AppUseRecord is one run of a
     * package, from a resume of that package until a resume of another package, and holds
     * alternating resume and pause events plus its summed useTime. A package that comes back later
     * gets a new record.
     */
    private val oneTimeDetailList = ArrayList<AppUseRecord>()
    /**
     * Per-package totals rebuilt by buildPkgInfoList. Refresh stores a copy in the snapshot, so
     * later rebuilds do not change what the getters return.
     */
    val pkgInfoList: ArrayList<PkgUsageInfo> = ArrayList()

    /**
     * Sorts the snapshot's own pkgInfoList in place, longest useTime first, and returns that same
     * list, so GetPkgInfoList and queryTodayUsage also see the sorted order afterwards. Without a
     * snapshot it sorts and returns a fresh empty list.
     */
    fun GetSortedPkgInfoList(): ArrayList<PkgUsageInfo> {
        var pkgInfoListTmp = GetPkgInfoList()

        // Exchange sort in O(n²): position i ends up with the largest remaining useTime, and equal
        // times are never swapped with each other. Example: times 5, 9, 7 become 9, 5, 7 after
        // i=0, then 9, 7, 5 after i=1.
        for (i in pkgInfoListTmp.indices) for (j in i + 1 until pkgInfoListTmp.size) if (pkgInfoListTmp[i].useTime < pkgInfoListTmp[j].useTime) {
            //交换两个数
            val temp = pkgInfoListTmp[i]
            pkgInfoListTmp[i] = pkgInfoListTmp[j];
            pkgInfoListTmp[j] = temp;
        }
        return pkgInfoListTmp;
    }

    /**
     * Merges overlapping [start, end] pairs and, as a side effect, adds the length of every
     * overlap to fixTime, so fixTime must be reset beforehand (Refresh does this). Example:
     * [10,20] and [15,30] give [10,30] and add 5; [10,30] then [12,18] give [10,30] and add 6;
     * [10,20] and [20,25] touch, so they merge and add 0.
     */
    private fun MergeIntervals(ls: Array<LongArray>): Array<LongArray> {
        val n = ls.size
        if (n == 0) {
            //判空的处理，不可缺少
            return arrayOf()
        }

        // Sorts the caller's array in place. The sweep below compares each pair only with the last
        // merged pair, so its result depends on the order this comparator produces.
        Arrays.sort(ls, UsageTimeComparator())

        // Merged pairs are fresh arrays, so moving their end never changes the input pairs.
        val result = ArrayList<LongArray>()
        for (i in 0 until n) {
            var left = ls[i][0]
            var right = ls[i][1]

            // 如果 result 中没有区间 或者 当前区间的左端点 严格大于 result 中最后一个区间的右端点
            if (result.size == 0 || left > result.last()[1]) {
                // 我们就把当前区间加入到 result 中
                result.add(longArrayOf(left, right))
            } else {
                // The pair extends past the merged end: only the shared part, the last end minus
                // this start, counts as overlap before the end is moved out.
                if (right >= result.last()[1]) {
                    fixTime += result.last()[1] - left
                    // 更新已经添加的区间的右端点，这里不用加只需要赋值
                    result.last()[1] = right
                } else {
                    // The pair lies wholly inside the merged one, so its whole length counts as
                    // overlap and the merged end stays where it is.
                    fixTime += right - left
                    // 更新已经添加的区间的右端点，这里不用加只需要赋值
                    result.last()[1] = result.last()[1]
                }
            }
        }
        // Each element is a two-element array holding a start and an end.
        return result.toTypedArray()
    }

    /**
     * Returns the list held by the snapshot itself, not a copy, so a caller that changes it
     * changes the snapshot.
     */
    fun GetPkgInfoList(): ArrayList<PkgUsageInfo> {
        return useTimeData?.pkgInfoList ?: ArrayList()
    }

    /** The names the callers use for the getters above. */
    val day: Int get() = GetDay()

    /**
     * Reads the snapshot on each access, so it follows the latest successful refresh.
     */
    val dealTime: Long get() = GetDealTime()

    /**
     * Sorts the snapshot's list in place on every read, as GetSortedPkgInfoList does.
     */
    val sortedPkgInfoList: ArrayList<PkgUsageInfo> get() = GetSortedPkgInfoList()

    /**
     * refresh and loadData both end in Refresh with the same flag.
     */
    fun refresh(isFixTime: Boolean) = loadData(isFixTime)

    /**
     * Returns the stored list unsorted, unless a sorted read has already reordered it in place.
     */
    fun queryTodayUsage(): ArrayList<PkgUsageInfo> = GetPkgInfoList()

    fun loadData(isFixTime: Boolean) = Refresh(isFixTime)


    /**
     * Rebuilds everything from today's events and publishes a new snapshot. It is synchronized so
     * that two refreshes on this instance cannot interleave their use of the shared working lists
     * and fixTime. Any exception is printed and reported to the crash reporter, and useTimeData
     * then keeps its previous value. isFixTime goes to the event query and also decides the
     * recorded dealTime on API 29 and above.
     */
    @Synchronized
    fun Refresh(isFixTime: Boolean) {
        try {
            // fixTime only grows inside MergeIntervals, so it must start at zero for each refresh.
            fixTime = 0L
            val endTime = System.currentTimeMillis();
            // The window runs from the start of the day that contains now up to now.
            val beginTime = TimeUtils.getDayStartTime(endTime, true)
            val todayAllEventList = UsageEventLoader.instance.queryUsageEvents(
                context,
                beginTime, endTime, isFixTime
            )
            // processEvents consumes this list from the front and removes matched pauses, so it
            // gets its own list. The event objects are shared, though: any event it retypes from
            // stopped to paused also reads as paused in todayAllEventList and in the grouping
            // below.
            val list = LinkedList(todayAllEventList.events)
            processEvents(list)

            // Only the keys are used. A package that is a key here is left out of the per-package
            // totals and the overlap pass, but its sessions still count toward totalUseTime.
            val eventExcludedMap: HashMap<String, String> = UsageEventLoader.instance.getExcludedPackages(context)

            // 按包名分组
            val map = LinkedHashMap<String, ArrayList<AppEvent>>()
            // Groups all events by package in the order each package first appears, so pkgInfoList
            // keeps that order until it is sorted.
            todayAllEventList.events.forEach {
                val packageName = it.packageName
                var eventList = map[packageName]
                if (eventList == null) {
                    eventList = arrayListOf()
                    map[packageName] = eventList
                }
                eventList.add(it)
            }

            // Drops excluded packages and keeps the insertion order.
            val mapFiltered = LinkedHashMap<String, ArrayList<AppEvent>>()
            for (it in map) {
                if (!eventExcludedMap.containsKey(it.key)) mapFiltered[it.key] = it.value
            }

            // buildPkgInfoList needs only the package names, so each entry is a placeholder event
            // that carries just the name.
            val appEventList2 = ArrayList<AppEvent>(mapFiltered.size)
            for (it in mapFiltered) {
                appEventList2.add(AppEvent(it.key, "", 0, 0))
            }

            // Must run after processEvents, since it reads oneTimeDetailList and totalUseTime.
            buildPkgInfoList(appEventList2)
            // tmp holds the intervals of the previous non-excluded session, or the merged
            // intervals of an overlapping chain, as start and end events read two at a time.
            val tmp = ArrayList<AppEvent>()

            // Walks the sessions in processing order. A session can start before the previous
            // one's last pause, since a pause may be taken from later in the event list; such
            // overlaps are summed into fixTime.
            oneTimeDetailList.forEachIndexed { index, appUseRecord ->
                if (!eventExcludedMap.containsKey(appUseRecord.packageName)) {
                    val oneTimeDetailEventList = appUseRecord.events ?: arrayListOf()
                    val tmpCopy = ArrayList<AppEvent>(tmp)
                    // An empty side reads as timestamp 0, so when tmp holds nothing this test is
                    // false and the session simply becomes the new tmp. Example: tmp [100,200] and
                    // a session [150,300] overlap, fixTime grows by 50 and tmp becomes [100,300].
                    if ((oneTimeDetailEventList.firstOrNull()?.timeStamp ?: 0L) < (tmpCopy.lastOrNull()?.timeStamp ?: 0L)) {
                        logi("有重叠时间 $index  表格 size  ${appUseRecord.packageName}  ${oneTimeDetailEventList.size / 2} == ${tmpCopy.size / 2}")
                        // Both lists hold start and end pairs, so half of each size gives its pair
                        // count. The session's pairs fill the first slots and tmp's pairs follow
                        // from offset stepCount.
                        val arrayLength = (oneTimeDetailEventList.size + tmpCopy.size) / 2
                        val array = Array(arrayLength) { LongArray(2) }
                        for (i in 0 until oneTimeDetailEventList.size step 2) {
                            array[i/2][0] = oneTimeDetailEventList[i].timeStamp
                            array[i/2][1] = oneTimeDetailEventList[i + 1].timeStamp
                        }
                        val stepCount = oneTimeDetailEventList.size / 2
                        for (i in 0 until tmpCopy.size step 2) {
                            array[i/2 + stepCount][0] = tmpCopy[i].timeStamp
                            array[i/2 + stepCount][1] = tmpCopy[i + 1].timeStamp
                        }

                        val times = MergeIntervals(array)

                        // The merged pairs replace tmp, so the next session is compared with the
                        // whole merged stretch; the placeholder events keep only the timestamps.
                        tmpCopy.clear()
                        tmp.clear()
                        for (i in times) {
                            for (j in i) {
                                tmpCopy.add(AppEvent("", "", 0, j))
                            }
                        }
                        tmp.addAll(tmpCopy)
                    } else {
                        // Without overlap, tmp is replaced by this session rather than appended
                        // to, so only the latest stretch is compared. An empty session leaves tmp
                        // unchanged.
                        if (oneTimeDetailEventList.isNotEmpty()) {
                            tmp.clear()
                            tmp.addAll(oneTimeDetailEventList)
                        } else {
                            logi("有重叠时间 oneTimeDetailEventList == null")
                        }
                    }
                }
            }

            // Stored as dealTime. On API 29 and above the refresh time is recorded only when
            // isFixTime is set, and 0 otherwise; below 29 the refresh time is always recorded.
            var w5time = 0L
            if (Build.VERSION.SDK_INT >= 29) {
                w5time = if (isFixTime) {
                    System.currentTimeMillis()
                } else {
                    0L
                }
            } else {
                w5time = System.currentTimeMillis()
            }
            // The lists are copied so that the next refresh, which clears the working lists,
            // cannot alter this snapshot; the objects inside them are still shared.
            useTimeData = UseTimeData(todayAllEventList, fixTime, ArrayList(pkgInfoList), ArrayList(oneTimeDetailList), w5time)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("wwwwException = $e"))
        }
    }

    /**
     * Turns the time-ordered events into sessions in oneTimeDetailList. A session opens at a
     * resume of a package other than the current one. An event of another package that is not a
     * resume only joins the candidate list, unless it is a pause. Within a session, an open resume
     * is closed by a pause, or by a stop retyped to paused. aa is the latest end time already
     * counted and bb is the session's summed time, so overlapping stretches are not counted twice.
     */
    private fun processEvents(list: LinkedList<AppEvent>) {
        totalUseTime = 0L
        var oneTimeDetailEvents: ArrayList<AppEvent>? = null
        // Candidate events seen since the session opened. They are used to find a stop that can
        // close a resume when no pause follows, and the list is replaced for each new session.
        var oneTimeDetailTmp: ArrayList<AppEvent>? = null
        var aa = 0L
        var bb = 0L
        var mPackageName: String? = null
        oneTimeDetailList.clear()
        while (list.isNotEmpty()) {
            // Events are taken from the front. Matched pauses are removed from the rest, and a
            // resume can be pushed back to the front to be handled again.
            val cur = list.removeFirst()
            if (cur.packageName != mPackageName) {
                // Only a resume of another package closes the current session and opens a new one.
                if (cur.eventType == ACTIVITY_RESUMED) {
                    val last = oneTimeDetailList.lastOrNull()
                    if (last != null) {
                        // 结束上一个包的记录，为末尾的恢复事件寻找对应的暂停事件
                        val lastList = last.events
                        val lastLast = lastList?.lastOrNull()
                        val lastStatus = lastList != null && lastLast != null
                        if (lastStatus) {
                            val resumedLast = lastLast?.eventType == ACTIVITY_RESUMED
                            // The session ends on an open resume, so its end is searched for
                            // before the session is closed.
                            if (resumedLast) {
                                var a2: AppEvent? = null
                                // Only the first later event of the same package and activity
                                // class decides. It closes the resume if it is a pause or a stop;
                                // otherwise the forward search gives up.
                                for (p in list) {
                                    if (p.packageName == last.packageName && p.className == lastList?.lastOrNull()?.className) {
                                        when (p.eventType) {
                                            ACTIVITY_PAUSED, ACTIVITY_STOPPED -> {
                                                a2 = p
                                                a2.eventType = ACTIVITY_PAUSED
                                                break
                                            }
                                        }
                                        break
                                    }
                                }

                                // Fallback over the closing session's candidates: the newest one
                                // of the same package and class is used only if it is a stop at or
                                // after the resume; otherwise the search ends there.
                                if (a2 == null) {
                                    if (oneTimeDetailTmp != null && oneTimeDetailTmp.isNotEmpty()) {
                                        for (i in oneTimeDetailTmp.size - 1 downTo 0) {
                                            val p = oneTimeDetailTmp[i]
                                            if (p.packageName == last.packageName && p.className == lastList?.lastOrNull()?.className) {
                                                if (p.eventType == ACTIVITY_STOPPED && p.timeStamp >= (lastList?.lastOrNull()?.timeStamp ?: 0L)) {
                                                    val aa11 = p as AppEvent
                                                    aa11.eventType = ACTIVITY_PAUSED
                                                    a2 = aa11
                                                }
                                                break
                                            }
                                        }
                                    }
                                }

                                if (a2 == null) {
                                    // No end was found, so the open resume is dropped and adds no
                                    // time.
                                    lastList?.removeAt(lastList.size - 1)
                                } else {
                                    val timeStamp = a2.timeStamp
                                    // Example with aa = 100: a resume at 90 ending at 150 adds 50
                                    // and moves aa to 150; a resume at 120 ending at 150 adds 30;
                                    // an end at 80 adds nothing, though the pause is still
                                    // appended to keep the pairs intact.
                                    when {
                                        timeStamp < aa -> {

                                        }
                                        timeStamp > aa -> {
                                            if (lastList!!.last().timeStamp < aa) {
                                                bb += timeStamp - aa
                                            } else {
                                                bb += timeStamp - lastList.last().timeStamp
                                            }
                                            aa = timeStamp
                                        }
                                        else -> {
                                            bb += timeStamp - lastList!!.last().timeStamp
                                        }
                                    }
                                    lastList?.add(a2)
                                    // Removed so that the loop does not process the same pause
                                    // again when it reaches it.
                                    list.remove(a2)
                                }
                            }
                        }

                        // A session left with no events is discarded; otherwise its time is
                        // recorded and added to the total.
                        if (lastList == null || lastList.isEmpty()) {
                            oneTimeDetailList.remove(last)
                        } else {
                            totalUseTime += bb
                            last.useTime = bb

                        }

                        aa = 0L
                        bb = 0L

                    }
                    // A new session starts with this resume, and its candidate list starts empty.
                    oneTimeDetailEvents = arrayListOf()
                    oneTimeDetailTmp = arrayListOf()
                    oneTimeDetailEvents.add(cur)
                    mPackageName = cur.packageName//当前包名
                    oneTimeDetailList.add(AppUseRecord(mPackageName, oneTimeDetailEvents))
                } else {
                    // 除暂停事件外，其他事件都要放到候选列表
                    if (true && cur.eventType != ACTIVITY_PAUSED) {
                        oneTimeDetailTmp?.add(cur)
                    }
                }
            } else {
                // Same package as the current session: the last event decides what cur may do, and
                // the session's events stay in resume, pause order.
                oneTimeDetailEvents?.let {
                    val last = it.lastOrNull()
                    if (last != null) {
                        if (cur.className != last.className) {
                            when (last.eventType) {
                                ACTIVITY_RESUMED -> {
                                    when (cur.eventType) {
                                        // A second resume of another class while the previous
                                        // resume is open: the previous one is closed first, then
                                        // cur is handled again.
                                        ACTIVITY_RESUMED -> {
                                            val la = last.packageName
                                            val lb = last.className

                                            var a2: AppEvent? = null
                                            for (p in list) {
                                                if (p.packageName == la && p.className == lb) {
                                                    when (p.eventType) {
                                                        ACTIVITY_PAUSED, ACTIVITY_STOPPED -> {
                                                            a2 = p
                                                            a2!!.eventType = ACTIVITY_PAUSED
                                                        }
                                                    }
                                                    break
                                                }
                                            }

                                            if (a2 == null) {
                                                if (oneTimeDetailTmp != null && oneTimeDetailTmp.isNotEmpty()) {
                                                    for (i in oneTimeDetailTmp.size - 1 downTo 0) {
                                                        val p = oneTimeDetailTmp[i]
                                                        if (p.packageName == la && p.className == lb) {
                                                            if (p.eventType == ACTIVITY_STOPPED && p.timeStamp >= last.timeStamp) {
                                                                val aa11 = p as AppEvent
                                                                aa11.eventType = ACTIVITY_PAUSED
                                                                a2 = aa11
                                                            }
                                                            break
                                                        }
                                                    }
                                                }
                                            }

                                            if (a2 == null) {
                                                // 没找到对应的暂停事件，用当前恢复事件替换末尾的恢复事件
                                                it.remove(last)
                                                it.add(cur)
                                            } else {
                                                val timeStamp = a2!!.timeStamp
                                                when {
                                                    timeStamp < aa -> {

                                                    }
                                                    timeStamp > aa -> {
                                                        if (last.timeStamp < aa) {
                                                            bb += timeStamp - aa
                                                        } else {
                                                            bb += timeStamp - last.timeStamp
                                                        }
                                                        aa = timeStamp
                                                    }
                                                    else -> {
                                                        bb += timeStamp - last.timeStamp
                                                    }
                                                }
                                                it.add(a2!!)
                                                list.remove(a2)
                                                // cur goes back to the front, so the next pass sees
                                                // a paused last event and appends cur as the new
                                                // open resume.
                                                list.addFirst(cur)
                                            }
                                        }
                                        // A pause of another class does not end the open resume of
                                        // this class.
                                        ACTIVITY_PAUSED -> {
                                        }
                                        else -> {
                                            oneTimeDetailTmp?.add(cur)
                                        }
                                    }
                                }
                                // After a pause, only a new resume opens the next pair; a repeated
                                // pause is ignored.
                                ACTIVITY_PAUSED -> {
                                    when (cur.eventType) {
                                        ACTIVITY_RESUMED -> {
                                            it.add(cur)
                                        }
                                        ACTIVITY_PAUSED -> {

                                        }
                                        else -> {
                                            oneTimeDetailTmp?.add(cur)
                                        }
                                    }
                                }
                                else -> {

                                }
                            }
                        } else {
                            // Same activity class as the last event.
                            when (last.eventType) {
                                ACTIVITY_RESUMED -> {
                                    when (cur.eventType) {
                                        ACTIVITY_RESUMED -> {
                                            // Here only the candidate list is searched, for a stop
                                            // of this class at or after the open resume. If none
                                            // is found, the newer resume replaces the older one,
                                            // so the open stretch restarts at cur.
                                            var a2: AppEvent? = null
                                            if (oneTimeDetailTmp != null && oneTimeDetailTmp.isNotEmpty()) {
                                                for (i in oneTimeDetailTmp.size - 1 downTo 0) {
                                                    val p = oneTimeDetailTmp[i]
                                                    if (p.packageName == cur.packageName && p.className == cur.className) {
                                                        if (p.eventType == ACTIVITY_STOPPED && p.timeStamp >= last.timeStamp) {
                                                            val aa11 = p as AppEvent
                                                            aa11.eventType = ACTIVITY_PAUSED
                                                            a2 = aa11
                                                        }
                                                        break
                                                    }
                                                }
                                            }
                                            if (a2 == null) {
                                                it.remove(last)
                                                it.add(cur)
                                            } else {
                                                val timeStamp = a2!!.timeStamp
                                                when {
                                                    timeStamp < aa -> {

                                                    }
                                                    timeStamp > aa -> {
                                                        if (last.timeStamp < aa) {
                                                            bb += timeStamp - aa
                                                        } else {
                                                            bb += timeStamp - last.timeStamp
                                                        }
                                                        aa = timeStamp
                                                    }
                                                    else -> {
                                                        bb += timeStamp - last.timeStamp
                                                    }
                                                }
                                                it.add(a2!!)
                                                list.remove(a2)
                                                list.addFirst(cur)
                                            }
                                        }
                                        // The direct closing case: a pause of the same class ends
                                        // the open stretch and is counted against aa like the
                                        // matches above.
                                        ACTIVITY_PAUSED -> {
                                            val timeStamp = cur.timeStamp
                                            when {
                                                timeStamp < aa -> {

                                                }
                                                timeStamp > aa -> {
                                                    if (last.timeStamp < aa) {
                                                        bb += timeStamp - aa
                                                    } else {
                                                        bb += timeStamp - last.timeStamp
                                                    }
                                                    aa = timeStamp
                                                }
                                                else -> {
                                                    bb += timeStamp - last.timeStamp
                                                }
                                            }
                                            it.add(cur)
                                        }
                                        else -> {
                                            oneTimeDetailTmp?.add(cur)
                                        }
                                    }
                                }
                                ACTIVITY_PAUSED -> {
                                    when (cur.eventType) {
                                        ACTIVITY_RESUMED -> {
                                            it.add(cur)
                                        }
                                        ACTIVITY_PAUSED -> {
                                        }
                                        else -> {
                                            oneTimeDetailTmp?.add(cur)
                                        }
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
        }

        // 处理最后一条记录：去掉末尾没有配对的恢复事件
        val lastRecord = oneTimeDetailList.lastOrNull()
        // The last session never meets a later resume of another package, so it is closed here. A
        // trailing resume is dropped instead of being searched for.
        if (lastRecord != null) {
            val lastEvents = lastRecord.events
            if (lastEvents?.lastOrNull()?.eventType == ACTIVITY_RESUMED) {
                lastEvents?.removeAt(lastEvents.size - 1)
            }
            if (lastEvents == null || lastEvents.isEmpty()) oneTimeDetailList.remove(lastRecord)
            else {
                // bb still holds this session's time, because inside the loop it is reset only
                // when a session closes.
                totalUseTime += bb
                lastRecord.useTime = bb

            }
        }
    }

    /**
     * Builds pkgInfoList for the given packages. useTime is the sum of the package's non-empty
     * sessions, the share is that sum over totalUseTime through divideLongs, and count goes up
     * once for each such session. Packages with no positive time are left out. It must run after
     * processEvents, and it takes the same monitor as Refresh, which already holds it when
     * calling.
     */
    @Synchronized
    private fun buildPkgInfoList(appEventList2: ArrayList<AppEvent>) {
        pkgInfoList.clear()
        for (i in 0 until appEventList2.size) {
            val eventItem = appEventList2[i].packageName
            var useTime = 0L
            for (usageRecord in oneTimeDetailList) {
                if (usageRecord.packageName == eventItem) {
                    if (usageRecord.events?.isNotEmpty() == true) useTime += usageRecord.useTime
                }
            }
            if (useTime > 0) {
                // totalUseTime includes excluded packages, so the shares of the listed packages
                // can add up to less than the whole.
                val percent = divideLongs(useTime, totalUseTime)
                pkgInfoList.add(PkgUsageInfo(0, useTime, appEventList2[i].packageName, percent.toDouble()))
            }
        }

        // Second pass: one increment for each non-empty session of the package, on top of the
        // value the constructor set.
        for (i in 0 until pkgInfoList.size) {
            val eventItem = pkgInfoList[i].packageName()
            for (usageRecord in oneTimeDetailList) {
                if (eventItem == usageRecord.packageName) {
                    if (usageRecord.events?.isNotEmpty() == true) pkgInfoList[i].count++
                }
            }
        }
    }

    /**
     * Snapshot of one refresh. Its lists are the copies made in Refresh, but they can still be
     * changed through the getters that return them.
     */
    class UseTimeData(val todayAllEventList: DailyEvents,
                      val fixTime: Long,
                           val pkgInfoList: ArrayList<PkgUsageInfo>,
                           val oneTimeDetailList: ArrayList<AppUseRecord>,
                      val dealTime: Long) {
        /**
         * A constant 0 rather than a constructor parameter, so every snapshot reports day 0 and
         * the field never makes two snapshots unequal.
         */
        val day: Int = 0



        /**
         * Field-by-field equality. The lists compare element by element, so the result also
         * depends on the element types' equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UseTimeData) return false

            if (todayAllEventList != other.todayAllEventList) return false
            if (fixTime != other.fixTime) return false
            if (pkgInfoList != other.pkgInfoList) return false
            if (oneTimeDetailList != other.oneTimeDetailList) return false
            if (dealTime != other.dealTime) return false
            return if (day != other.day) false else true
        }

        override fun hashCode(): Int {
            // Combines the same fields as equals, in the same order, with the usual 31 multiplier,
            // so equal snapshots hash alike.
            var result = todayAllEventList?.hashCode() ?: 0
            result = 31 * result + fixTime.hashCode()
            result = 31 * result + (pkgInfoList?.hashCode() ?: 0)
            result = 31 * result + (oneTimeDetailList?.hashCode() ?: 0)
            result = 31 * result + dealTime.hashCode()
            result = 31 * result + day
            return result
        }

        override fun toString(): String {
            // The pkgInfoList field is printed under the label pkgInfoListFromEventList.
            return "UseTimeData(todayAllEventList=$todayAllEventList, fixTime=$fixTime, pkgInfoListFromEventList=$pkgInfoList, oneTimeDetailList=$oneTimeDetailList, dealTime=$dealTime, day=$day)"
        }


    }

}
