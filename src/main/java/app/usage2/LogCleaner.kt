package app.usage2

import com.w.applimit.App

/**
 * Knows the folder of the app's .log files, which CallbackDispatcher clears.
 */
class LogCleaner(@JvmField val logDir: String?) {

    companion object {
        @JvmField
        val instance: Lazy<LogCleaner> = lazy {
            // Made on first use. The path is null when external storage is unavailable, since
            // getExternalFilesDir then returns null.
            LogCleaner(App.instance.getExternalFilesDir("log")?.path)
        }
    }
}
