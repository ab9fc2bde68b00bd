/*
 * Short aliases: logi forwards to debugLog; two comparator factory functions.
 */
package app.usage

import app.usage2.debugLog

fun Any.logi(msg: String) = debugLog(msg)

fun EventTimeComparator() = UsageTimeComparator(0)

fun OverlapRangeComparator() = LongArrayComparator()
