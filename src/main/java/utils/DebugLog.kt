/*
 * Logs via app.usage2's debugLog: on the receiver, or on obj when given.
 */
package utils

import app.usage2.debugLog as appDebugLog

fun Any.debugLog(msg: String) = appDebugLog(msg)

fun Any.debugLog(obj: Any, msg: String) = obj.appDebugLog(msg)
