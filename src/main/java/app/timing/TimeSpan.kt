package app.timing

import app.ads.Logger

/** Seconds from this "H:M" time to end, wrapping past midnight, e.g. "22:30" to "01:15" gives 9900. */
fun String.timeSpanTo(end: String): Int = Logger.getTimeDifferenceMinutes(this, end)
