package app.common

import app.timing.timeSpanTo

/** Seconds from the "H:M" start to the end, across midnight, e.g. "22:30" to "7:0" gives 30600. */
fun formatTimeRange(startTime: String, endTime: String): Int = startTime.timeSpanTo(endTime)

/** The text without its trailing separators, e.g. "1;3;" gives "1;3". */
fun trimTrailing(text: String): String = text.trimEnd(';')
