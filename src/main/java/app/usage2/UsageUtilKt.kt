/*
 * Gathers app-wide helpers: debug-log calls that do nothing, hiding the task from recents, view
 * background setters, sharing files and exporting APKs, snackbars, a guarded vibration, BigDecimal
 * division and a polling-timer factory. @file:JvmName fixes the Java facade class name as
 * UsageUtilKt. Two pieces of file-level state are shared. appUsageDir is the export folder under
 * the external cache. The vibrating flag blocks further vibrations once set, until other code
 * clears it.
 */
@file:JvmName("UsageUtilKt")

package app.usage2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.icons.MarketUtils
import app.listener.ClickDispatcher
import app.receiver.RefreshTask
import com.google.android.material.snackbar.Snackbar
import com.w.applimit.App
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal

/**
 * The body is empty, so calls here and through the two forwarding overloads below do nothing with
 * the message.
 */
public inline fun Any.debugLog(msg: String): Unit {
}

fun Any.debugLog(obj: Any, msg: String) = obj.debugLog(msg)

fun log(obj: Any, msg: String) = obj.debugLog(msg)

fun Activity.setTaskExcludedFromRecents(excluded: Boolean) {
    try {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the app task whose id equals this activity's taskId is changed; any exception from
        // the system service is printed and ignored.
        for (task in am.appTasks) {
            if (task.taskInfo.id == taskId) {
                task.setExcludeFromRecents(excluded)
            }
        }
    } catch (ignore: Exception) {
        ignore.printStackTrace()
    }
}

fun TextView.setViewBackground(color: Int) = setBackgroundColor(color)

fun setViewBackground(view: View, color: Int) = view.setBackgroundColor(color)

fun setBarColor(view: View, color: Int) = view.setBackgroundColor(color)

/**
 * The app's label, or defaultLabel when the package has no application info.
 */
fun getAppLabel(packageInfo: PackageInfo, defaultLabel: String): String =
    packageInfo.applicationInfo?.loadLabel(App.instance.packageManager)?.toString() ?: defaultLabel

fun Context.shareFile(filePath: String, title: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    val shareFileUri =
        FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", File(filePath))
    shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)

    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "application/octet-stream"

    val shareIntents = Intent.createChooser(shareIntent, title)
    val resolveInfoList: List<ResolveInfo> =
        packageManager.queryIntentActivities(shareIntents, PackageManager.MATCH_DEFAULT_ONLY)
    // Read and write access is granted to every package that can handle the chooser intent, on top
    // of the read flag the intent already carries.
    resolveInfoList.forEach { r ->
        grantUriPermission(r.activityInfo.packageName, shareFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // FLAG_ACTIVITY_NEW_TASK allows this to start from a non-activity context, such as the
    // application.
    shareIntents.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(shareIntents)

}

/**
 * Evaluated once, when this file's class is first initialized, so it reflects the external cache
 * directory at that moment.
 */
val appUsageDir = "${App.AppStats.appContext().externalCacheDir?.path}/AppUsage/app/";

@Throws(IOException::class)
fun exportApk(packageInfo: PackageInfo, appName: String): String {

    // The !! throws NullPointerException when the package has no application info.
    val oldFile = packageInfo.applicationInfo!!.sourceDir;
    val newPath = "$appUsageDir$appName.apk";

    if (!File(appUsageDir).exists()) File(appUsageDir).mkdirs();

    val fileNew = File(newPath);
    // An earlier export with the same name is deleted and replaced.
    if (fileNew.exists()) fileNew.delete();
    fileNew.createNewFile();
    //读入原文件
    val inputStream = FileInputStream(File(oldFile));
    val outputStream = FileOutputStream(fileNew);
    val fileChannelInput = inputStream.getChannel();
    val fileChannelOutput = outputStream.getChannel();

    //分段读取文件
    while (true) {
        // Copies in chunks of at most 1 MiB, so a 2.5 MiB APK takes 1, 1, then 0.5 MiB. transferTo
        // with an explicit position leaves the channel position unchanged, so the loop advances it
        // itself and stops when position reaches size.
        if (fileChannelInput.position() == fileChannelInput.size()) {
            break;
        }
        val remaining = fileChannelInput.size() - fileChannelInput.position();
        val size = if (remaining < 1024 * 1024L) remaining.toInt() else 1024 * 1024;
        fileChannelInput.transferTo(fileChannelInput.position(), size.toLong(), fileChannelOutput);
        fileChannelInput.position(fileChannelInput.position() + size.toLong());
    }
    fileChannelInput.close();
    fileChannelOutput.close();

    return newPath;
}


/* 显示一条Snackbar */
fun showSnackbar(message: String, actionText: String, view: View, action: View.OnClickListener) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionText, ClickDispatcher(22, action)).show()
}

/* 振动开关 */

@JvmField
var vibrating = false

/**
 * The application context must be an App, or the cast throws ClassCastException.
 */
fun vibrate(context: Context) = vibrateIfAudible(context.applicationContext as App)

fun vibrateIfAudible(app: App) {


    try {
        // In silent ringer mode the function returns before touching the flag. A missing
        // AudioManager, or an exception here, lets the vibration go ahead.
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as? AudioManager;
        // 静音不触发振动
        if (audioManager?.ringerMode == AudioManager.RINGER_MODE_SILENT) return
    } catch (ex: Exception) {
        ex.printStackTrace();
    }


    // While vibrating is set, later calls return at once; RefreshTask(2) is posted to run 500 ms
    // later on MarketUtils.handler().
    if (vibrating) return;
    vibrating = true;
    MarketUtils.handler().postDelayed(RefreshTask(2), 500);

    // The vibrator service is looked up lazily, on first use in whichever branch below runs.
    val vibrator by lazy { app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? }

    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Timings alternate off and on, starting with off: wait 500 ms, vibrate 200 ms, wait
            // 500 ms, vibrate 200 ms. Repeat index -1 plays the pattern once.
            val duration = longArrayOf(500, 200, 500, 200);
            vibrator?.vibrate(VibrationEffect.createWaveform(duration, -1));
        } else vibrator?.vibrate(longArrayOf(500, 200, 500, 200), -1);
    } catch (ex: Exception) {
        ex.printStackTrace();
    }
}

/**
 * A zero divisor is replaced by 1, so divideLongs(7, 0) returns 7.0000000000. Results keep 10
 * decimal places with half-down rounding, so 1 / 3 gives 0.3333333333.
 */
fun divideLongs(dividend: Long, divisor: Long): BigDecimal {
    return BigDecimal.valueOf(dividend)
        .divide(BigDecimal.valueOf(if (divisor == 0L) 1L else divisor), 10, BigDecimal.ROUND_HALF_DOWN)
}

fun divideFloats(dividend: Float, divisor: Float): BigDecimal {
    // Going through toString builds each BigDecimal from the float's shortest decimal text, so
    // 0.1f becomes exactly 0.1 rather than its binary expansion. A zero divisor becomes 1, as in
    // divideLongs.
    return BigDecimal(dividend.toString())
        .divide(BigDecimal((if (divisor == 0f) 1f else divisor).toString()), 10, BigDecimal.ROUND_HALF_DOWN)
}

/**
 * Without this JvmName the extension would compile to the same static (long, long) method as the
 * top-level divideLongs above, and the two would clash.
 */
@JvmName("divideLongsBy")
fun Long.divideLongs(divisor: Long): BigDecimal = divideLongs(this, divisor)

/**
 * Each call creates a new PollingTimer.
 */
fun createPollingTimer() = PollingTimer(800L)
