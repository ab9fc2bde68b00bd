/*
 * Top-level logDebug for app.util callers; both arguments go to app.ads.Logger.logDebug.
 */
package app.util

fun logDebug(obj: Any?, msg: String) = app.ads.Logger.logDebug(obj, msg)
