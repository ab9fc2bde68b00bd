package app.usage2

import android.content.Context
import android.content.Intent
import app.util.PreferencesHelper

/**
 * App-wide package sets: the packages left out of the statistics (kept in the preferences), the
 * apps checked on the detail screens and the current selection of a list screen; and the web
 * addresses on the app's own server.
 */
object AppListHolder {

    /**
     * Key under which packageList is saved as one string, the names joined by ";".
     */
    private const val EXCLUDED_KEY = "ex_app_list"

    /** The app's own server, the same base address as the account API (ApiServices). */
    private val serverUrl: String
        get() = System.getProperty("applimit.api.baseUrl", "https://api.example/")

    /**
     * The URLs are built once, on the first use of AppListHolder, so a later change of the system
     * property does not move them. The base must end in "/", since paths are joined to it
     * directly.
     */
    @JvmField
    val PRIVACY_URL = serverUrl + "privacy.html"

    @JvmField
    val USER_URL = serverUrl + "agreement.html"

    @JvmField
    val CHECK_VERSION = serverUrl + "app/version.json"

    /** Packages left out of the statistics, as saved. */
    @JvmField
    val packageList: LinkedHashSet<String> = loadExcluded()

    /** The list ExAppListActivity shows: the packages left out, then the other apps of the launcher. */
    @JvmField
    val excludedApps: LinkedHashSet<String> = LinkedHashSet(packageList)

    @JvmField
    val checkedApps = HashSet<String>()

    /**
     * The same set as checkedApps, not a copy: a change through either name shows in both.
     */
    @JvmField
    val checkedPackages: HashSet<String> = checkedApps

    @JvmField
    val selectedApps = HashSet<String>()

    private fun loadExcluded(): LinkedHashSet<String> {
        val saved = try {
            // Any failure to read the preferences starts with no packages left out.
            PreferencesHelper.getInstance().getString(EXCLUDED_KEY, "")
        } catch (e: Exception) {
            ""
        }
        // An empty saved text gives an empty set, because split yields one "" which the filter
        // drops. The saved order is kept, and a repeated name counts once.
        return saved.split(";").filter { it.isNotEmpty() }.toCollection(LinkedHashSet())
    }

    private fun saveExcluded() {
        // Clearing the cached map makes the next getExcludedPackages call rebuild it from the
        // changed packageList.
        PreferencesHelper.getInstance().putString(EXCLUDED_KEY, packageList.joinToString(";"))
        // The exclusion map is built again on its next use.
        UsageEventLoader.excludedPackages = null
    }

    /** Fills excludedApps anew: the packages left out first, then the launcher's apps. */
    @JvmStatic
    fun loadExcludedApps(context: Context) {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = context.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.packageName }
        excludedApps.clear()
        // The packages left out go in first so they lead the list. A launcher app that is already
        // in the set keeps its earlier place.
        excludedApps.addAll(packageList)
        // The app itself is never offered in the list.
        excludedApps.addAll(apps.filter { it != context.packageName })
    }

    @JvmStatic
    fun addPack(packageName: String) {
        // The preferences are rewritten even when the package was already present.
        packageList.add(packageName)
        saveExcluded()
    }

    @JvmStatic
    fun removePack(packageName: String) {
        packageList.remove(packageName)
        saveExcluded()
    }
}
