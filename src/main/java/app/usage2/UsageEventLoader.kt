package app.usage2

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.usage.DailyEvents
import app.util.PreferencesHelper

/**
 * Reads a day's usage events (through UsageEventReader) and knows which packages are left out of
 * the statistics.
 */
object UsageEventLoader {

    @JvmField
    val instance: UsageEventLoader = this

    /** Package name to reason ("user", "launcher", "system"); null until built, reset on change. */
    @JvmField
    var excludedPackages: HashMap<String, String>? = null

    @JvmStatic
    fun queryUsageEvents(context: Context, startTime: Long, endTime: Long, fetchFromDB: Boolean): DailyEvents =
        UsageEventReader.queryAllAppEvents(context, startTime, endTime, fetchFromDB)

    /**
     * The packages whose use is not counted: the ones the user left out, and with "ex_launcher"
     * the home screens, with "ex_system" the system apps.
     */
    @JvmStatic
    @Synchronized
    fun getExcludedPackages(context: Context): HashMap<String, String> {
        // The cached map itself is returned, so a caller changing it changes later answers.
        excludedPackages?.let { return it }
        val result = HashMap<String, String>()
        val pm = context.packageManager
        val prefs = PreferencesHelper.getInstance()
        // Both options are off unless set to a non-zero value.
        if (prefs.getInt("ex_system", 0) != 0) {
            for (info in pm.getInstalledApplications(0)) {
                if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) result[info.packageName] = "system"
            }
        }
        if (prefs.getInt("ex_launcher", 0) != 0) {
            val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            for (resolve in pm.queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)) {
                result[resolve.activityInfo.packageName] = "launcher"
            }
        }
        // Filled last, so a package left out by the user reads "user" even if it is also a system
        // app or launcher.
        for (packageName in AppListHolder.packageList) result[packageName] = "user"
        excludedPackages = result
        return result
    }
}
