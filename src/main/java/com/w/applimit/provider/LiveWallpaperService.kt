/*
 * Provides a live wallpaper service whose engine passes surface events to a DensityUtil renderer,
 * plus static helpers for host activities. saveWallpaperAndShowDialog copies the current system
 * wallpaper to a JPEG in app storage and then shows a two-item chooser. If that fails, it reports
 * the error and, outside debug builds, starts an AdBuilder flow with request code 101.
 * handleActivityResult answers that code by sending the returned intent to
 * LiveWallpaperPicActivity. openLiveWallpaperPicker opens the system preview for this service, and
 * isLiveWallpaperActive checks whether the installed live wallpaper is this service.
 */
package com.w.applimit.provider

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R

import java.io.File
import java.io.FileOutputStream

import wallpaper.DensityUtil
import app.dialog.DialogClickHandler

import app.usage2.TrialPrefs
import util.debugLog

import ad.AdBuilder

class LiveWallpaperService : WallpaperService() {

    companion object {
        /**
         * Every onCreateEngine call overwrites this field, so it holds only the most recently
         * created engine.
         */
        @JvmField
        var engine: LiveEngine? = null

        @JvmStatic
        fun isRunning(context: Context) = WallpaperHelper.isLiveWallpaperActive(context)

        /**
         * Overloads are chosen by parameter types: one FragmentActivity saves the wallpaper and
         * shows the chooser, while two Activities open the live wallpaper picker.
         */
        @JvmStatic
        fun setWallpaper(context: FragmentActivity) = WallpaperHelper.saveWallpaperAndShowDialog(context)

        @JvmStatic
        fun setWallpaper(context: Activity, activity: Activity) = WallpaperHelper.openLiveWallpaperPicker(context, activity)

        @JvmStatic
        fun handleActivityResult(context: FragmentActivity, requestCode: Int, data: Intent?) =
            WallpaperHelper.handleActivityResult(context, requestCode, data)
    }

    override fun onCreateEngine(): Engine {
        debugLog(this, "onCreateEngine")
        engine = LiveEngine()
        // The field was assigned on the line above, so the non-null assertion refers to that new
        // engine.
        return engine!!
    }

    inner class LiveEngine : Engine() {
        /**
         * Built from the service's base context when the engine is constructed, which happens
         * before any surface exists.
         */
        val renderer: DensityUtil = DensityUtil(baseContext)


        init {
            // Asks the framework to deliver wallpaper offset changes, such as home screen page
            // scrolling, to this engine.
            setOffsetNotificationsEnabled(true)
        }

        /**
         * Every size or format change redraws by passing the engine's own surface holder to the
         * renderer.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            debugLog(this, "onSurfaceChanged")
            renderer?.run {
                renderer.width
                renderer.height
                renderer.render(this@LiveEngine.surfaceHolder)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            debugLog(this, "onSurfaceCreated")
            renderer?.surfaceCreated(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
        }
    }


    object Launcher {
        @JvmStatic
        fun start(context: Activity, activity: Activity) = WallpaperHelper.openLiveWallpaperPicker(context, activity)
    }

    object WallpaperHelper {

        /**
         * Used to start the AdBuilder flow and matched again in handleActivityResult.
         */
        private const val REQUEST_CODE_MODIFY_WALLPAPER_PERMISSION = 101
        /**
         * The picker result comes back with this code, which handleActivityResult does not match.
         */
        private const val REQUEST_LIVE_WALLPAPER = 1

        @JvmStatic
        fun saveWallpaperAndShowDialog(context: FragmentActivity) {

            // The whole copy runs inside runCatching, so a null or non-bitmap drawable or an IO
            // error ends in the failure branch below.
            val result = kotlin.runCatching {
                val wallPaperManager = WallpaperManager.getInstance(context)
                val wallPaperDrawable = wallPaperManager.drawable
                val bitmap = (wallPaperDrawable as BitmapDrawable).bitmap
                val wallPaperPath = context.filesDir.path + File.separator + "wallPaper"
                // The target file is filesDir/wallPaper/appUsageWallPaper.jpg, and
                // FileOutputStream truncates it, so each call replaces the previous copy.
                val file = File(wallPaperPath + File.separator + "appUsageWallPaper.jpg")
                if (!file.exists()) {
                    // The parent folder is created first because createNewFile fails when its
                    // directory is missing.
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                val fo = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo)
                fo.flush()
                fo.close()
            }
            if (result.isFailure) {
                val exception = result.exceptionOrNull()
                exception?.printStackTrace()
                CrashReport.postCatchedException(Throwable("wwwwException = $exception"))
                //当授予存储权限被拒绝或者其他异常处理
                if (!App.isDebug)
                    AdBuilder.create(context, false, TrialPrefs.instance()).start(REQUEST_CODE_MODIFY_WALLPAPER_PERMISSION)
            }
            else {
                // Runs only after the JPEG was written, offering the live and native wallpaper
                // choices.
                context.run {
                    val list = arrayOf(App.getInstance().getString(R.string.live_wallpaper)
                            , App.getInstance().getString(R.string.native_wallpaper)
                    )
                    val BUILDER = AlertDialog.Builder(this)
                    BUILDER.setTitle(R.string.wallpaper)
                        .setIcon(R.drawable.wallpaper)
                        .setItems(list,DialogClickHandler(1,context))
                        .show()
                }
            }
        }

        @JvmStatic
        fun handleActivityResult(context: FragmentActivity,requestCode: Int, data: Intent?) {
            when (requestCode){
                // Any request code other than 101 is ignored.
                REQUEST_CODE_MODIFY_WALLPAPER_PERMISSION->{
                    // setClass points the returned intent at LiveWallpaperPicActivity while
                    // keeping its extras; a null intent starts nothing.
                    data?.setClass(context,LiveWallpaperPicActivity::class.java)
                    if (data != null) {
                        context.startActivity(data)
                        context.overridePendingTransition(-1,-1)
                    }
                }
            }
        }

        @JvmStatic
        fun openLiveWallpaperPicker(
            context: Activity,
            activity: Activity
        ) {
            try {
                val localIntent = Intent()
                // With EXTRA_LIVE_WALLPAPER_COMPONENT, this action opens the preview for one
                // service instead of the full list.
                localIntent.setAction(
                    WallpaperManager
                        .ACTION_CHANGE_LIVE_WALLPAPER
                )
                val packageName = context.getApplicationContext().getPackageName()
                // The component pairs the application package with this service's class name,
                // which must match the service declared for the package.
                val canonicalName = LiveWallpaperService::class.java
                    .getCanonicalName()!!
                localIntent
                    .putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(packageName, canonicalName)
                    )
                // The second activity receives the result; the first supplies only the package
                // name.
                activity.startActivityForResult(localIntent,
                    REQUEST_LIVE_WALLPAPER)
            } catch (e: Exception) {
                CrashReport.postCatchedException(Throwable("wwwwException = $e"))
                e.printStackTrace()
            }

        }

        @JvmStatic
        fun isLiveWallpaperActive(context: Context): Boolean {
            try {
                val manager = WallpaperManager.getInstance(context)
                val info = manager.wallpaperInfo
                // A null WallpaperInfo means a static wallpaper is set, which returns false, and
                // another app's live wallpaper fails the package check.
                if (info != null) {
                    return (info.getPackageName()
                            .equals(context.getPackageName()) && info.serviceName == LiveWallpaperService::class.java
                        .getCanonicalName())
                }
                return false
            }
            catch (ignore:Exception){
                // Any error while reading the wallpaper info counts as not active.
                return false
            }
        }
    }

}
