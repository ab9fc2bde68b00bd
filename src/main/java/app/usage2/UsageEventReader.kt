/*
 * Builds one day's usage timeline from platform usage events, sorted into app, notification,
 * keyguard, interaction and device/service lists inside a DailyEvents. queryAllAppEvents reads the
 * system stream first; in database mode it stores the new rows, reads the day back through a
 * soft-reference cache and patches the day's edges from stored neighbouring-day rows, otherwise it
 * patches them from the system stream. Patching adds a synthetic pause at the day's end for
 * activities still open, a synthetic resume at its start for activities begun the day before, and
 * foreground-service starts still running at midnight. The database path must open a transaction
 * before any helper receives the handle.
 */
package app.usage2

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import usage.db.AppDatabase
import app.icons.IconCache
import app.usage.AppEvent
import app.usage.DailyEvents
import app.util.Logger
import com.tencent.bugly.crashreport.CrashReport
import java.lang.ref.SoftReference
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object UsageEventReader {

    /**
     * Two hours (7,200,000 ms): how far into the neighbouring day the edge patching looks, and how
     * far into this day it scans.
     */
    private const val supplementWindowMs = 2 * 60 * 60 * 1000L

    // One day minus one millisecond: the inclusive end offset of a day range
    private const val dayRangeMs = 86399999L

    /**
     * These values match the platform UsageEvents.Event type codes, so raw event types can be
     * compared directly.
     */
    private const val EVENT_ACTIVITY_RESUMED = 1
    private const val EVENT_ACTIVITY_PAUSED = 2
    private const val EVENT_USER_INTERACTION = 7
    private const val EVENT_NOTIFICATION_INTERRUPTION = 12
    private const val EVENT_KEYGUARD_HIDDEN = 18
    private const val EVENT_FOREGROUND_SERVICE_START = 19
    private const val EVENT_FOREGROUND_SERVICE_STOP = 20
    private const val EVENT_ACTIVITY_STOPPED = 23
    private const val EVENT_DEVICE_SHUTDOWN = 26
    private const val EVENT_DEVICE_STARTUP = 27

    /**
     * Shared across threads; SoftReference values let the garbage collector drop cached lists
     * under memory pressure, so every read must handle a null get().
     */
    val eventCache = ConcurrentHashMap<String, SoftReference<ArrayList<AppEvent>>>()

    val cache get() = eventCache

    fun queryAllAppEvents(
        context: Context,
        startTime: Long,
        endTime: Long,
        fetchFromDB: Boolean
    ): DailyEvents {
        // Timing for the debug log lines only; it is reset after the system read.
        var t = System.currentTimeMillis()
        val excluded = UsageEventLoader.getExcludedPackages(context)
        val result = DailyEvents()
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        // ---- Fetch raw events from system UsageStats ----
        val raw = ArrayList<UsageEvents.Event>()
        var maxTime = 0L
        // Events are read in stream order; an event older than the newest one kept so far is
        // dropped, while equal timestamps are kept.
        val systemEvents = usm.queryEvents(startTime, endTime)
        while (systemEvents.hasNextEvent()) {
            val e = UsageEvents.Event()
            systemEvents.getNextEvent(e)
            if (e.timeStamp < maxTime) continue
            maxTime = e.timeStamp
            raw.add(e)
            // Outside database mode the live stream is the source, so events are sorted as they
            // arrive; in database mode sorting waits for the stored rows.
            if (!fetchFromDB) {
                classify(result, toAppEvent(e), excluded)
            }
        }
        debugLog(this, "=========== ${System.currentTimeMillis() - t}")
        t = System.currentTimeMillis()

        // Alias of result; both names refer to the same DailyEvents.
        val recycled = result
        // For a midnight start T this is T + 86,399,999, the last millisecond of that day; the
        // edge passes run only when endTime equals it.
        val endOfRangeTime = startTime + dayRangeMs
        val supplementEnd = startTime + supplementWindowMs

        // ---- DB mode: save to DB → supplement from DB ----
        if (fetchFromDB) {
            if (raw.isNotEmpty()) {
                // New events go into the database before it is read back, so the read below
                // includes this call's events.
                saveEvents(startTime, raw)
            }
            val rawDb = AppDatabase.getInstance()?.database
            try {
                // The transaction stays open for the DB read and the supplement, and the finally
                // block ends it and closes the handle even after the early return.
                rawDb!!.beginTransaction()

                // The cache key matches the one saveEvents clears only when endTime is the day
                // end, since both build the text from the day's start and end.
                val dbEvents = queryCachedEvents(
                    rawDb, startTime, endTime, "$startTime-$endOfRangeTime")
                debugLog(this, "=========== ${System.currentTimeMillis() - t}")

                if (dbEvents.size > 0) {
                    for (event in dbEvents) classify(result, event, excluded)
                    // Edge patching is skipped when no tracked app events were found, because it
                    // only pairs existing app events.
                    if (recycled.appEvents().size != 0) {
                        supplementFromDatabase(rawDb, recycled, startTime, endTime, endOfRangeTime, supplementEnd)
                    }
                    println("\u4f7f\u7528\u6570\u636e\u5e93\u6570\u636e getEventList")
                    rawDb.setTransactionSuccessful()
                    // Reached only when the database held rows for the range; an empty result
                    // falls through to the system-stream supplement below.
                    addBoundaryEvents(recycled, startTime, endTime)
                    return recycled
                }
                rawDb.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                rawDb?.endTransaction()
                debugLog(this, "close ${Thread.currentThread().name}")
                rawDb?.close()
            }
        }

        // ---- Supplement from system UsageStats ----
        try {
            // Errors here are printed and the partial result is still returned with boundary
            // events.
            supplementFromMemory(usm, recycled, startTime, endTime, fetchFromDB)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addBoundaryEvents(recycled, startTime, endTime)
        return recycled
    }

    /**
     * Edge patching from stored rows. First pass: for each package's last app event in the final
     * two hours, a resume with no later pause is closed by a PAUSED at the day end if the first
     * next-day row for that class is a pause or stop. Second pass: a pause or stop in the first
     * two hours with no earlier resume gets a RESUMED at startTime if the latest previous-day row
     * for that class is a resume. Third pass: previous-day foreground-service starts still running
     * are prepended to otherEvents.
     */
    private fun supplementFromDatabase(
        rawDb: SQLiteDatabase, result: DailyEvents,
        startTime: Long, endTime: Long,
        endOfRangeTime: Long, supplementEnd: Long
    ) {
        val eventCount = result.appEvents().size
        val pendingResumes = LinkedList<AppEvent>()
        val seenOuterPkgs = HashMap<String, String>()
        val knownResumedKeys = HashMap<String, String>()
        // Example: with startTime T, the scan covers timestamps from T + 79,199,999 up to the day
        // end.
        val lastDayStart = endOfRangeTime - supplementWindowMs
        var queryNextDay: List<AppEvent>? = null
        for (i in eventCount - 1 downTo 0) {
            val e = result.appEvents()[i]
            if (e.timeStamp < lastDayStart) break
            // Checked inside the loop, so the whole first pass stops on its first event when the
            // range is not exactly one day.
            if (endOfRangeTime != endTime) break
            // Only the newest resume of each package is judged; a package is marked once one of
            // its resumes has been handled.
            if (seenOuterPkgs[e.packageName] != null) continue
            if (e.packageName == "com.w.applimit") continue
            if (e.eventType == EVENT_ACTIVITY_RESUMED) {
                val key = "${e.packageName}-${e.className}"
                // A pause or stop seen later for the same class means the activity already closed
                // within the day.
                if (knownResumedKeys[key] != null) continue
                // The next-day rows, from the day end + 1 to + 2 hours, are loaded once and only
                // when a candidate resume exists.
                if (queryNextDay == null)
                    queryNextDay = if (AppDatabase.getInstance() != null)
                        AppDatabase.queryEvents(rawDb,
                            endOfRangeTime + 1, endOfRangeTime + supplementWindowMs)
                    else
                        ArrayList()
                for (next in queryNextDay) {
                    if (next.packageName == e.packageName && next.className == e.className) {
                        if (next.eventType == EVENT_ACTIVITY_PAUSED || next.eventType == EVENT_ACTIVITY_STOPPED)
                            // Prepending during a backward scan keeps the added pauses in
                            // ascending source order.
                            pendingResumes.add(0, AppEvent(e.packageName ?: "", e.className ?: "", EVENT_ACTIVITY_PAUSED, endOfRangeTime))
                        break
                    }
                }
                seenOuterPkgs[e.packageName] = "1"
                continue
            }
            if (e.eventType != EVENT_ACTIVITY_PAUSED && e.eventType != EVENT_ACTIVITY_STOPPED) {
                continue
            }
            knownResumedKeys["${e.packageName}-${e.className}"] = "1"
        }
        // Appended at the end, since all of them carry the day-end timestamp.
        result.appEvents().addAll(pendingResumes)

        val pendingStops = LinkedList<AppEvent>()
        val seenInnerPkgs = HashMap<String, String>()
        val knownStoppedKeys = HashMap<String, String>()
        var queryPrevDay: ArrayList<AppEvent>? = null
        for (i in 0 until eventCount) {
            val e = result.appEvents()[i]
            // Events are in time order, so the scan stops at the first one beyond the first two
            // hours.
            if (e.timeStamp > supplementEnd) break
            if (seenInnerPkgs[e.packageName] != null) continue
            if (e.packageName == "com.w.applimit") continue
            if (e.eventType == EVENT_ACTIVITY_PAUSED || e.eventType == EVENT_ACTIVITY_STOPPED) {
                val key = "${e.packageName}-${e.className}"
                if (knownStoppedKeys[key] != null) continue
                if (queryPrevDay == null)
                    queryPrevDay = if (AppDatabase.getInstance() != null)
                        AppDatabase.queryEvents(rawDb,
                            startTime - supplementWindowMs, startTime - 1)
                    else
                        ArrayList()
                // Walks previous-day rows newest first and judges only the latest row for the
                // matching class.
                for (i2 in queryPrevDay.size - 1 downTo 0) {
                    val prev = queryPrevDay[i2]
                    if (prev.packageName == e.packageName && prev.className == e.className) {
                        if (prev.eventType == EVENT_ACTIVITY_RESUMED)
                            pendingStops.add(0, AppEvent(e.packageName ?: "", e.className ?: "", EVENT_ACTIVITY_RESUMED, startTime))
                        break
                    }
                }
                seenInnerPkgs[e.packageName] = "1"
                continue
            }
            if (e.eventType == EVENT_ACTIVITY_RESUMED) {
                knownStoppedKeys["${e.packageName}-${e.className}"] = "1"
            }
        }
        // Inserted at the front because every synthetic resume carries startTime, earlier than any
        // real event of the day.
        result.appEvents().addAll(0, pendingStops)

        // Span of dayRangeMs, the one length queryCachedEvents serves from cache.
        val nightLastEvents = queryCachedEvents(rawDb,
            startTime - dayRangeMs - 1,
            startTime - 1,
            "${startTime - 1 - dayRangeMs}-${startTime - 1}"
        )
        val foundShiftIcon = HashMap<String, Int>()
        // Newest first, stopping at the latest shutdown or startup, since services cannot run
        // across a reboot.
        for (i in nightLastEvents.size - 1 downTo 0) {
            val e = nightLastEvents[i]
            if (e.eventType == EVENT_DEVICE_SHUTDOWN) break
            if (e.eventType == EVENT_DEVICE_STARTUP) break
            if (IconCache.getIcons()[e.packageName] != null) {
                if (e.eventType == EVENT_FOREGROUND_SERVICE_START) {
                    // A stop met earlier in this backward scan is a later stop, so only starts
                    // without a following stop are kept.
                    if (foundShiftIcon[e.packageName + e.className] == null)
                        result.otherEvents().add(0, e)
                } else if (e.eventType == EVENT_FOREGROUND_SERVICE_STOP) {
                    if (foundShiftIcon[e.packageName + e.className] == null) {
                        foundShiftIcon[e.packageName + e.className] = 1
                    }
                }
            }
        }
    }

    /**
     * Same edge patching fed from the system stream. With no app events nothing happens; the
     * day-end pass and the service pass run only in database mode, while the day-start pass always
     * runs.
     */
    private fun supplementFromMemory(
        usm: UsageStatsManager, result: DailyEvents,
        startTime: Long, endTime: Long, fetchFromDB: Boolean
    ) {
        val eventCount = result.appEvents().size
        if (eventCount == 0) return
        val endOfRangeTime = startTime + dayRangeMs
        val pendingResumes = LinkedList<AppEvent>()
        if (fetchFromDB) {
            val seenOuterPkgs = HashMap<String, String>()
            val knownResumedKeys = HashMap<String, String>()
            val lastDayStart = endOfRangeTime - supplementWindowMs
            var queryNextDay: List<AppEvent>? = null
            for (i in eventCount - 1 downTo 0) {
                val e = result.appEvents()[i]
                if (e.timeStamp < lastDayStart) break
                if (endOfRangeTime != endTime) break
                if (seenOuterPkgs[e.packageName] != null) continue
                if (e.packageName == "com.w.applimit") continue
                if (e.eventType == EVENT_ACTIVITY_RESUMED) {
                    val key = "${e.packageName}-${e.className}"
                    if (knownResumedKeys[key] != null) continue
                    if (queryNextDay == null)
                        queryNextDay = queryEventsAfter(usm, endOfRangeTime)
                    for (next in queryNextDay) {
                        if (next.packageName == e.packageName && next.className == e.className) {
                            if (next.eventType == EVENT_ACTIVITY_PAUSED || next.eventType == EVENT_ACTIVITY_STOPPED)
                                pendingResumes.add(0, AppEvent(e.packageName ?: "", e.className ?: "", EVENT_ACTIVITY_PAUSED, endOfRangeTime))
                            break
                        }
                    }
                    seenOuterPkgs[e.packageName] = "1"
                    continue
                }
                if (e.eventType != EVENT_ACTIVITY_PAUSED && e.eventType != EVENT_ACTIVITY_STOPPED) {
                    continue
                }
                knownResumedKeys["${e.packageName}-${e.className}"] = "1"
            }
        }
        result.appEvents().addAll(pendingResumes)

        // When not reading from the DB, the start-of-day supplement is cached per start time.
        val pendingStops = LinkedList<AppEvent>()
        // The day-start patch depends only on startTime and the previous day's events, so outside
        // database mode it is reused per start time.
        val cacheKey = "cacheLimitLastDayDataKey-$startTime"
        var usedCache = false
        if (!fetchFromDB) {
            // A cleared soft reference yields null and the patch is recomputed.
            eventCache[cacheKey]?.get()?.let {
                pendingStops.addAll(it)
                usedCache = true
            }
        }
        if (!usedCache) {
            val seenInnerPkgs = HashMap<String, String>()
            val knownStoppedKeys = HashMap<String, String>()
            val supplementEnd = startTime + supplementWindowMs
            var queryPrevDay: ArrayList<AppEvent>? = null
            for (i in 0 until eventCount) {
                val e = result.appEvents()[i]
                if (e.timeStamp > supplementEnd) break
                if (seenInnerPkgs[e.packageName] != null) continue
                if (e.packageName == "com.w.applimit") continue
                if (e.eventType == EVENT_ACTIVITY_PAUSED || e.eventType == EVENT_ACTIVITY_STOPPED) {
                    val key = "${e.packageName}-${e.className}"
                    if (knownStoppedKeys[key] != null) continue
                    if (queryPrevDay == null)
                        // Fetched once, on the first pause or stop that needs a look back two
                        // hours.
                        queryPrevDay = queryEventsBefore(usm, startTime, supplementWindowMs)
                    for (i2 in queryPrevDay.size - 1 downTo 0) {
                        val prev = queryPrevDay[i2]
                        if (prev.packageName == e.packageName && prev.className == e.className) {
                            if (prev.eventType == EVENT_ACTIVITY_RESUMED)
                                pendingStops.add(0, AppEvent(e.packageName ?: "", e.className ?: "", EVENT_ACTIVITY_RESUMED, startTime))
                            break
                        }
                    }
                    seenInnerPkgs[e.packageName] = "1"
                    continue
                }
                if (e.eventType == EVENT_ACTIVITY_RESUMED) {
                    knownStoppedKeys["${e.packageName}-${e.className}"] = "1"
                }
            }
        }
        // Stores a copy so the cached list is not the one later merged into the result.
        if (!fetchFromDB && eventCache[cacheKey]?.get() == null) {
            eventCache[cacheKey] = SoftReference(ArrayList(pendingStops))
        }
        result.appEvents().addAll(0, pendingStops)

        if (fetchFromDB) {
            val nightLastEvents = queryCheckEvents(usm, startTime)
            val foundShiftIcon = HashMap<String, Int>()
            for (i in nightLastEvents.size - 1 downTo 0) {
                val e = nightLastEvents[i]
                if (e.eventType == EVENT_DEVICE_SHUTDOWN) break
                if (e.eventType == EVENT_DEVICE_STARTUP) break
                if (IconCache.getIcons()[e.packageName] != null) {
                    if (e.eventType == EVENT_FOREGROUND_SERVICE_START) {
                        if (foundShiftIcon[e.packageName + e.className] == null)
                            result.otherEvents().add(0, e)
                    } else if (e.eventType == EVENT_FOREGROUND_SERVICE_STOP) {
                        if (foundShiftIcon[e.packageName + e.className] == null) {
                            foundShiftIcon[e.packageName + e.className] = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the system events of the day ending just before time, keeping shutdowns, startups and
     * foreground-service start or stop events for packages with a cached icon; the same
     * out-of-order filter as the main read applies.
     */
    fun queryCheckEvents(usm: UsageStatsManager, time: Long): ArrayList<AppEvent> {
        val result = ArrayList<AppEvent>()
        var latestTime: Long = 0
        val systemEvents = usm.queryEvents(time - dayRangeMs, time - 1)
        while (systemEvents.hasNextEvent()) {
            val e = UsageEvents.Event()
            systemEvents.getNextEvent(e)
            if (e.timeStamp < latestTime) continue
            else latestTime = e.timeStamp

            if (e.eventType == EVENT_DEVICE_SHUTDOWN) {
                result.add(toAppEvent(e))
            } else if (e.eventType == EVENT_DEVICE_STARTUP) {
                result.add(toAppEvent(e))
            } else if (e.eventType == EVENT_FOREGROUND_SERVICE_START
                || e.eventType == EVENT_FOREGROUND_SERVICE_STOP) {
                if (IconCache.getIcons()[e.packageName] != null) {
                    result.add(toAppEvent(e))
                }
            }
        }
        return result
    }

    /**
     * Returns stored events for a range, reusing the cached list only when the span is exactly
     * dayRangeMs; a missing, cleared or empty cached list triggers a database query whose result
     * replaces the entry.
     */
    fun queryCachedEvents(
        db: SQLiteDatabase, startTime: Long, endTime: Long, cacheKey: String
    ): ArrayList<AppEvent> {
        val key = "$startTime-$endTime/$cacheKey"
        var result: ArrayList<AppEvent>? = null
        val rangeMs = endTime - startTime
        if (rangeMs == dayRangeMs) result = eventCache[key]?.get()
        if (result == null || result.isEmpty()) {
            result = if (AppDatabase.getInstance() != null)
                AppDatabase.queryEvents(db, startTime, endTime)
            else
                ArrayList()
            eventCache[key] = SoftReference(result)
        }
        return result
    }

    /**
     * System events from time + 1 to time + 2 hours, keeping only types Logger.isTracked accepts;
     * used to see how an open activity ended after the day.
     */
    fun queryEventsAfter(
        usm: UsageStatsManager, time: Long
    ): ArrayList<AppEvent> {
        val result = ArrayList<AppEvent>()
        var latestTime: Long = 0
        val systemEvents = usm.queryEvents(time + 1, time + supplementWindowMs)
        while (systemEvents.hasNextEvent()) {
            val e = UsageEvents.Event()
            systemEvents.getNextEvent(e)
            if (e.timeStamp < latestTime) continue
            else latestTime = e.timeStamp
            if (Logger.isTracked(e.eventType)) {
                result.add(toAppEvent(e))
            }
        }
        return result
    }

    /**
     * System events from startTime - windowMs to startTime - 1, filtered like queryEventsAfter;
     * callers scan it newest first.
     */
    fun queryEventsBefore(
        usm: UsageStatsManager, startTime: Long, windowMs: Long
    ): ArrayList<AppEvent> {
        val result = ArrayList<AppEvent>()
        var latestTime: Long = 0
        val systemEvents = usm.queryEvents(startTime - windowMs, startTime - 1)
        while (systemEvents.hasNextEvent()) {
            val e = UsageEvents.Event()
            systemEvents.getNextEvent(e)
            if (e.timeStamp < latestTime) continue
            else latestTime = e.timeStamp
            if (Logger.isTracked(e.eventType)) {
                result.add(toAppEvent(e))
            }
        }
        return result
    }

    /**
     * The first matching rule wins, so a type accepted by Logger.isTracked lands only in appEvents
     * even if a later branch also names it; types matching no rule are dropped.
     */
    private fun classify(accumulator: DailyEvents, event: AppEvent, blockedPkgs: Map<String, String>) {
        if (Logger.isTracked(event.eventType)) {
            accumulator.appEvents().add(event); return
        }
        if (event.eventType == EVENT_DEVICE_SHUTDOWN || event.eventType == EVENT_DEVICE_STARTUP) {
            accumulator.otherEvents().add(event); return
        }
        when (event.eventType) {
            EVENT_NOTIFICATION_INTERRUPTION -> {
                // A notification is kept only when blockedPkgs has no entry, or an empty one, for
                // the package.
                if (TextUtils.isEmpty(blockedPkgs[event.packageName])) accumulator.notificationEvents().add(event)
            }
            EVENT_KEYGUARD_HIDDEN -> { accumulator.shortcutEvents().add(event) }
            EVENT_USER_INTERACTION -> { accumulator.configEvents().add(event) }
            // Service events are kept only for packages with a cached icon, the same filter the
            // night scan uses.
            EVENT_FOREGROUND_SERVICE_START, EVENT_FOREGROUND_SERVICE_STOP -> {
                if (IconCache.getIcons()[event.packageName] != null) accumulator.otherEvents().add(event)
            }
        }
    }

    /**
     * Inserts only events newer than the latest timestamp already stored for startTime, so
     * repeated calls over the same range do not duplicate rows.
     */
    fun saveEvents(startTime: Long, events: ArrayList<UsageEvents.Event>) {
        val db = AppDatabase.getInstance()?.database ?: return
        db.beginTransaction()
        try {
            val latestDbTime = if (AppDatabase.getInstance() != null)
                AppDatabase.queryLastTime(db, startTime) else 0L
            for (e in events) {
                if (e.timeStamp <= latestDbTime) continue
                if (AppDatabase.getInstance() != null)
                    AppDatabase.insertEvent(db, e.packageName, e.className, e.eventType, e.timeStamp)
            }
            db.setTransactionSuccessful()
            // Same key form that queryCachedEvents builds for a full day.
            val cacheKey = "${startTime}-${startTime + dayRangeMs}"
            val cachedEvents = eventCache["$cacheKey/$cacheKey"]?.get()
            // A cached list smaller than the fresh batch is stale and is removed so the next read
            // goes to the database.
            if (cachedEvents != null && cachedEvents.size < events.size) {
                eventCache.remove("$cacheKey/$cacheKey")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Failures are reported to the crash reporter as well as printed; the transaction then
            // ends without being marked successful.
            CrashReport.postCatchedException(Throwable("wwwwException = $ex"))
        } finally {
            db.endTransaction()
            debugLog(this, "close ${Thread.currentThread().name}")
            db.close()
        }
    }

    /**
     * Adds a startup at startTime before, and a shutdown at endTime after, existing device events;
     * with none present nothing is added.
     */
    fun addBoundaryEvents(result: DailyEvents, startTime: Long, endTime: Long) {
        val events = result.deviceEvents
        if (events.isEmpty()) return
        events.add(0, AppEvent("android", "android", EVENT_DEVICE_STARTUP, startTime))
        events.add(AppEvent("android", "android", EVENT_DEVICE_SHUTDOWN, endTime))
    }

    /**
     * Null package or class names become empty strings.
     */
    private fun toAppEvent(e: UsageEvents.Event): AppEvent {
        return AppEvent(e.packageName ?: "", e.className ?: "", e.eventType, e.timeStamp)
    }
}
