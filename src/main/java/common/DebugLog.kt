/*
 * Sends msg to the app's debugLog, called on obj rather than on the receiver.
 */
package common

import app.usage2.debugLog as appDebugLog

fun Any.debugLog(obj: Any, msg: String) = obj.appDebugLog(msg)
