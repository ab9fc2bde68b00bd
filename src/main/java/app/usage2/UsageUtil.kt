package app.usage2

import android.app.Activity

/**
 * Java entry points to the helpers in UsageUtilKt.
 */
object UsageUtil {

    @JvmStatic
    fun log(obj: Any, msg: String) = obj.debugLog(msg)

    /**
     * Java call form of the extension. App.hideRecentsUnsupported marks the API levels below 21.
     */
    @JvmStatic
    fun setExcludeFromRecents(activity: Activity, excluded: Boolean) = activity.setTaskExcludedFromRecents(excluded)
}
