package app.usage2

import android.content.Intent
import com.w.applimit.App
import io.reactivex.Single

/**
 * Looks up installed apps by their label.
 */
class AppRepository {

    companion object {
        @JvmField
        val INSTANCE: Lazy<AppRepository> = lazy { AppRepository() }

        @JvmField
        val repositoryLazy: Lazy<AppRepository> = INSTANCE

        /** Package names of the launchable apps whose label contains query, ignoring case. */
        @JvmStatic
        fun queryApp(query: String): Single<ArrayList<String>> = Single.fromCallable {
            val pm = App.instance.packageManager
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            pm.queryIntentActivities(launcher, 0)
                .filter { it.loadLabel(pm).toString().contains(query, ignoreCase = true) }
                .map { it.activityInfo.packageName }
                .distinct()
                .toCollection(ArrayList())
        }
    }
}
