package app.common

/** "H:M" start and end as one range text, e.g. "22:30-7:0". */
fun formatTimeRange(startTime: String, endTime: String): String = "$startTime-$endTime"

/** The text without its trailing separators, e.g. "1;3;" gives "1;3". */
fun trimTrailing(text: String): String = text.trimEnd(';')
