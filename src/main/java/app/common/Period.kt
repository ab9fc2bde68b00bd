package app.common

import java.util.LinkedList

/** The minutes of the day from start to end, as app.ads.Logger.minuteRange gives them. */
@Suppress("UNCHECKED_CAST")
fun buildPeriod(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): LinkedList<Int> =
    app.ads.Logger.minuteRange(startHour, startMinute, endHour, endMinute) as LinkedList<Int>
