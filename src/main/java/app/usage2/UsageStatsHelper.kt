/*
 * Keeps one shared AppUsageInfo that holds the guessed foreground app and updates it from recent
 * UsageStatsManager events. updateForegroundApp looks back 30 minutes when queryEvent is true and
 * 8 hours otherwise, and keeps only the event types that Logger.isTrackedEventType accepts. It
 * then records the newest ACTIVITY_RESUMED event, or the newest kept event if there is none, and
 * resets duration to 0. If the 30-minute window yields nothing, it retries once with the 8-hour
 * window.
 */
package app.usage2

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import app.log.Logger
import app.usage.AppEvent

/**
 * for UsageStats
 *
 */
object UsageStatsHelper {

    @JvmStatic
    fun getState(): AppUsageInfo {
        return lazyState.value
    }

    @JvmField
    val lazyState: Lazy<AppUsageInfo> = lazy {
        AppUsageInfo()
    }

    private val legacySdkCheck = lazy { Build.VERSION.SDK_INT < Build.VERSION_CODES.P }

    @JvmStatic
    fun getCurrentApp(): AppUsageInfo = getState()

    @JvmStatic
    fun refresh(context: Context, queryEvent: Boolean) = updateForegroundApp(context, queryEvent)

    @JvmStatic
    fun updateForegroundApp(context: Context, queryEvent: Boolean) {
        try {
            val mUsageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val endTime = System.currentTimeMillis()
            // 1000 * 1800 ms is 30 minutes and 1000 * 28800 ms is 8 hours.
            val beginTime = endTime - if (queryEvent) 1000 * 1800 else 1000 * 28800
            val usageEvents = mUsageStatsManager.queryEvents(beginTime, endTime)
            usageEvents
                    ?.let {
                        val appEventList: MutableList<AppEvent> = mutableListOf()
                        while (it.hasNextEvent()) {
                            val event = UsageEvents.Event()
                            it.getNextEvent(event)
                            if (Logger.isTrackedEventType(event.eventType)) {
                                // A null package or class name becomes an empty string, so the
                                // AppEvent can still be built.
                                val appEvent = AppEvent(event.packageName ?: "",
                                        event.className ?: "",
                                        event.eventType,
                                        event.timeStamp)
                                appEventList.add(appEvent)
                            }
                        }

                        if (appEventList.isNotEmpty()) {
                            // the most recently resumed app is the foreground one
                            for (itsIndex in (0..(appEventList.size - 1)).reversed()) {
                                val appEvent = appEventList[itsIndex]
                                when (appEvent.eventType) {
                                    UsageEvents.Event.ACTIVITY_RESUMED -> {
                                        val packageName = appEvent.packageName
                                        getState().packageName = packageName
                                        getState().timeStamp = appEvent.timeStamp
                                        getState().duration = 0
                                        // Returning here skips the fallback below.
                                        return
                                    }
                                }
                            }

                            debugLog(context, "getTopRunningTasksForP 兜底")
                            // This is reached only when no kept event is ACTIVITY_RESUMED, and
                            // then the latest kept event of any type is used.
                            val appEvent = appEventList.last()
                            val packageName = appEvent.packageName
                            getState().packageName = packageName
                            getState().timeStamp = appEvent.timeStamp
                            getState().duration = 0

                        } else if (queryEvent) {
                            // The retry passes queryEvent as false, so it runs only once and never
                            // recurses again.
                            updateForegroundApp(context, false)
                        }
                    }
        } catch (e: Exception) {
            // Failures are only printed, and the shared state keeps whatever it last held.
            e.printStackTrace()
        }
    }

}
