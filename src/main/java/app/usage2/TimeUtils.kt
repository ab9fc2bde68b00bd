package app.usage2

import android.content.Context
import app.util.PreferencesHelper
import com.w.applimit.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day boundaries (shifted by the user's day start hour, "day_start_time") and the date, time and
 * duration texts of the app.
 */
object TimeUtils {

    /**
     * 86,400,000 ms. Day lists step by this fixed length, not by calendar days.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** Number of days in the day lists, today first. */
    private const val DAY_COUNT = 7

    @JvmField
    val instance: TimeUtils = this

    /** The day start hour in ms; a day then runs from that hour to the same hour next day. */
    @JvmField
    var timeOffset: Long = readOffset()

    private fun readOffset(): Long = try {
        // Hours times 3,600,000, e.g. 4 gives 14,400,000. A read failure gives 0, so days start at
        // midnight.
        PreferencesHelper.getInstance().getInt("day_start_time", 0) * 60 * 60 * 1000L
    } catch (e: Exception) {
        0L
    }

    @JvmStatic
    fun refreshDayStart() {
        timeOffset = readOffset()
    }

    /** Start of the day holding time; with offset the day begins at the chosen hour. */
    @JvmStatic
    fun getDayStart(time: Long, offset: Boolean): Long {
        // With a 4 h start, 02:00 on the 10th shifts to 22:00 on the 9th. That truncates to
        // midnight of the 9th, and adding the shift back gives 04:00 on the 9th.
        val shift = if (offset) timeOffset else 0L
        // Uses the default time zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time - shift
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis + shift
    }

    @JvmStatic
    fun dayBoundary(time: Long, offset: Boolean): Long = getDayStart(time, offset)

    @JvmStatic
    fun getDayStartTime(time: Long, offset: Boolean): Long = getDayStart(time, offset)

    /** The "yyyy-MM-dd" day of time, as WeekDataActivity takes it. */
    @JvmStatic
    fun getDayStart(time: Long): String = formatDay(time)

    /** Day starts of today and the days before it, index = days ago. */
    @JvmStatic
    fun getDateList(): ArrayList<Long> {
        val today = getDayStart(System.currentTimeMillis(), true)
        val list = ArrayList<Long>()
        // Index i is i days before today, so the last entry is today minus 6 days.
        for (i in 0 until DAY_COUNT) list.add(today - i * DAY_MS)
        return list
    }

    @JvmStatic
    fun getSearchDays(): ArrayList<Long> = getDateList()

    /**
     * Same list as getDateList under another name; a new list on each call.
     */
    fun getDayStarts(): ArrayList<Long> = getDateList()

    fun getDailyUseTimes(): ArrayList<Long> = getDateList()

    fun getFilterWeekMap(): HashMap<Int, Long> {
        val map = HashMap<Int, Long>()
        // Keys 0 to 6 are the number of days ago.
        getDateList().forEachIndexed { index, day -> map[index] = day }
        return map
    }

    /** time moved back by days whole days. */
    @JvmStatic
    fun offsetDays(days: Int, time: Long): Long = time - days * DAY_MS

    @JvmStatic
    fun timeOf(days: Int, time: Long): Long = offsetDays(days, time)

    @JvmStatic
    fun format(time: Long, format: SimpleDateFormat): String = format.format(Date(time))

    @JvmStatic
    fun format(time: Long, pattern: String): String = pattern(pattern, time)

    @JvmStatic
    fun format(time: Long): String = formatDay(time)

    @JvmStatic
    fun formatDay(time: Long): String = pattern("yyyy-MM-dd", time)

    @JvmStatic
    fun formatDay(time: Long, format: SimpleDateFormat): String = format.format(Date(time))

    @JvmStatic
    fun formatDate(time: Long): String = pattern("yyyy-MM-dd", time)

    @JvmStatic
    fun formatDate(time: Long, format: SimpleDateFormat): String = format.format(Date(time))

    @JvmStatic
    fun formatMillis(time: Long): String = pattern("yyyy-MM-dd", time)

    /** An empty pattern means "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(time: Long, pattern: String): String =
        pattern(if (pattern.isEmpty()) "yyyy-MM-dd HH:mm:ss" else pattern, time)

    @JvmStatic
    fun formatTime(time: Long): String = pattern("HH:mm", time)

    @JvmStatic
    fun formatTime(context: Context?, seconds: Long): String = formatDuration(context, seconds)

    @JvmStatic
    fun formatHourMinute(time: Long): String = pattern("HH:mm", time)

    @JvmStatic
    fun formatHour(time: Long): String = pattern("HH", time)

    @JvmStatic
    fun getHour(time: Long): String = formatHour(time)

    /** Parses "yyyy-MM-dd H:mm:ss" into ms. */
    @JvmStatic
    fun parseTime(text: String): Long =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text)?.time ?: 0L

    @JvmStatic
    fun parseToMillis(text: String): Long = parseTime(text)

    /** A use time in ms as a duration text. */
    @JvmStatic
    fun formatUseTime(context: Context?, useTime: Long): String = formatDuration(context, useTime / 1000)

    @JvmStatic
    fun formatDuration(context: Context?, seconds: Int): String = formatDuration(context, seconds.toLong())

    /**
     * The fraction is dropped, e.g. 59.9 shows as 59 seconds.
     */
    @JvmStatic
    fun formatDuration(context: Context?, seconds: Float): String = formatDuration(context, seconds.toLong())

    /** Seconds as hours and minutes, e.g. 3720 gives "1小时2分钟"; under a minute gives seconds. */
    @JvmStatic
    fun formatDuration(context: Context?, seconds: Long): String {
        // Without a context, fixed unit texts are used.
        val hourText = context?.getString(R.string.hour) ?: "小时"
        val minuteText = context?.getString(R.string.minute) ?: "分钟"
        // 3720 gives 1 h and 2 min. 3600 shows 0 minutes after the hour, since minutes appear
        // whenever hours > 0. A negative value falls through to the seconds text.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours > 0 -> "$hours$hourText$minutes$minuteText"
            minutes > 0 -> "$minutes$minuteText"
            else -> "${seconds}秒"
        }
    }

    /**
     * A new SimpleDateFormat per call, so no instance is shared between threads. Uses the default
     * locale and time zone.
     */
    private fun pattern(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
