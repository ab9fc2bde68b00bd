/*
 * Runs Rx callbacks for list rows, search boxes, home-screen widgets and a purchase dialog from
 * one class chosen by an integer kind. accept handles values handed to a subscriber, and subscribe
 * produces values for an Observable. Each branch casts primary and secondary to the types it
 * expects, so the kind given at construction must match the objects passed with it, or a
 * ClassCastException follows. The accept branches write results into row data and views, filter an
 * activity's app list, refresh widget views, or fill a dialog. The subscribe branches gather usage
 * data, sometimes refreshing a UseTimeManager first, then emit one item and complete.
 */
package app.listener

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tencent.bugly.crashreport.CrashReport
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.adapter.MainUseTimeAdapter
import com.w.applimit.adapter.WeekAppInfoAdapter
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter
import com.w.applimit.entity.GoodsInfo
import com.w.applimit.entity.Gushi
import com.w.applimit.entity.Rep
import com.w.applimit.ui.CheckAppListActivity
import com.w.applimit.ui.DesktopThemeActivity
import com.w.applimit.ui.SkipHealthAppListActivity
import com.w.applimit.ui.TrainAppSelectActivity
import com.w.applimit.ui.launcher.MarkChartProvider
import com.w.applimit.ui.launcher.MarkPoetryProvider
import com.w.applimit.ui.launcher.MarkProvider
import com.w.applimit.ui.launcher.MarkSimpleProvider
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.applimit.ui.main.WeekDetailLauncherFragment
import com.w.applimit.ui.main.WeekDetailNotificationFragment
import com.w.applimit.utils.DialogHolder
import app.util.PreferencesHelper
import app.icons.IconPalette
import app.usage.UseTimeManager
import app.ui.listeners.AppSortComparator
import app.ui.listeners.CheckAppComparator
import app.usage2.TimeUtils
import app.usage2.debugLog
import app.usage2.divideFloats
import app.usage2.setViewBackground

/**
 * Shared callback that runs one of several bodies selected by [kind],
 * using [primary] and [secondary] as the captured values.
 */
class UiCallback(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.ObservableOnSubscribe<Any?> {

    /**
     * Selects the body by kind; any kind not matched below, such as 5, 9 or 12, falls through to
     * the WebView branch at the end, so the value t is always treated as that branch's type.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val data = primary as MainUseTimeAdapter.MainUseInfoData
                val holder = secondary as MainUseTimeAdapter.UseTimeViewHolder
                val bitmap = t as Bitmap?
                data.icon = bitmap
                holder.icon.setImageBitmap(bitmap)
            }
    
            1 -> {
                val holder = primary as RecyclerView.ViewHolder
                val data = secondary as WeekDetailFragment.AppInfoData
                val result = t as WeekDetailFragment.AppInfoData?
                try {
                    (holder as WeekAppInfoAdapter.AppInfoViewHolder).barView.setViewBackground(result!!.color!!)
                    holder.icon.setImageBitmap(data.icon)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    
            2 -> {
                val data = primary as WeekDetailNotificationFragment.WeekNotificationData
                val holder = secondary as RecyclerView.ViewHolder
                val paletteItem = t as IconPalette.PaletteItem?
                try {
                    val bitmap = paletteItem!!.iconBitmap
                    data.icon = bitmap
                    (holder as WeekAppNotificationInfoAdapter.AppInfoViewHolder).icon.setImageBitmap(bitmap)
                    // When the palette has no rgb, the bar falls back to the gray resource colour,
                    // while data.color still stores the null.
                    val color = paletteItem.rgb
                    data.color = color
                    holder.usageBar.setViewBackground(color ?: ContextCompat.getColor(App.instance, R.color.grayColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    
            3 -> {
                val self = primary as CheckAppListActivity
                val icon = secondary as ImageView
                // Passes the clicked icon to the activity's handler; when no handler is set,
                // nothing happens.
                self.searchClickHandler?.invoke(icon)
            }
    
            4 -> {
                val listener = primary as SearchView.OnQueryTextListener
                val self = secondary as CheckAppListActivity
                val arg2 = t as String?
                debugLog(listener, "===$arg2")
                val list = arrayListOf<CheckAppListActivity.AppLimitItem>()
                // Matches are a case-insensitive substring test on the app name, so the query "ma"
                // keeps both "Maps" and "Gmail", and an empty query keeps every item in
                // tempAppInfos.
                for (info in self.tempAppInfos) if (info.appName.toLowerCase().contains(arg2!!.toLowerCase())) list.add(info)
                // Sorting is skipped for zero or one match, since there is nothing to order.
                list.size.let { if (it > 1) list.sortWith(CheckAppComparator<CheckAppListActivity.AppLimitItem>()) }
                val selected = self.selectedItems
                // selectedItems is cleared and refilled in place rather than replaced, so any
                // adapter holding that same list sees the new contents after notifyDataSetChanged.
                selected.clear()
                selected.addAll(list)
                self.findViewById<RecyclerView>(R.id.rv_app_list)?.adapter?.notifyDataSetChanged()
                self.findViewById<RecyclerView>(R.id.rv_app_list)?.scheduleLayoutAnimation()
                // The scroll to the top runs 500 ms later. The RecyclerView is looked up again
                // inside the runnable, so the scroll is skipped if the view is gone by then.
                self.findViewById<RecyclerView>(R.id.rv_app_list)!!
                    .postDelayed({ self.findViewById<RecyclerView>(R.id.rv_app_list)?.scrollToPosition(0) }, 500L)
            }
    
            6 -> {
                val listener = primary as SearchView.OnQueryTextListener
                val self = secondary as SkipHealthAppListActivity
                val arg2 = t as String?
                listener.debugLog("===$arg2")
                // Unlike the kind 4 branch, the list is cleared first and the matches are never
                // sorted, so they keep the order of tempAppInfos.
                self.appInfos.clear()
                val ads = arrayListOf<SkipHealthAppListActivity.AppLimitationItem>()
                for (info in self.tempAppInfos) if (info.appName.toLowerCase().contains(arg2!!.toLowerCase())) ads.add(info)
                self.appInfos.addAll(ads)
                self.findViewById<RecyclerView>(R.id.rvAppInfoList)?.adapter?.notifyDataSetChanged()
                self.findViewById<RecyclerView>(R.id.rvAppInfoList)?.scheduleLayoutAnimation()
                self.findViewById<RecyclerView>(R.id.rvAppInfoList)!!
                    .postDelayed({ self.findViewById<RecyclerView>(R.id.rvAppInfoList)?.scrollToPosition(0) }, 500L)
            }
    
            7 -> {
                val listener = primary as SearchView.OnQueryTextListener
                val self = secondary as TrainAppSelectActivity
                val arg2 = t as String?
                debugLog(listener, "===$arg2")
                val appInfos = arrayListOf<CheckAppListActivity.AppLimitItem>()
                for (info in self.tempAppInfos) if (info.appName.toLowerCase().contains(arg2!!.toLowerCase())) appInfos.add(info)
                // Same filter as the kind 4 branch, but two or more matches are ordered with
                // AppSortComparator, and the result goes into appItems.
                appInfos.size.let { if (it > 1) appInfos.sortWith(AppSortComparator<CheckAppListActivity.AppLimitItem>()) }
                self.appItems.clear()
                self.appItems.addAll(appInfos)
                self.findViewById<RecyclerView>(R.id.rvAppList)?.adapter?.notifyDataSetChanged()
                self.findViewById<RecyclerView>(R.id.rvAppList)?.scheduleLayoutAnimation()
                self.findViewById<RecyclerView>(R.id.rvAppList)!!
                    .postDelayed({ self.findViewById<RecyclerView>(R.id.rvAppList)?.scrollToPosition(0) }, 500L)
            }
    
            8 -> {
                val provider = primary as MarkPoetryProvider
                val ctx = secondary as Context?
                val arg1 = t as Gushi?
                try {
                    // Non-empty poem content is saved under MARK_POETRY and shown. Empty content
                    // falls back to the last saved text, or to an empty string if nothing was
                    // saved yet.
                    val content: String = if (!TextUtils.isEmpty(arg1!!.content)) {
                        PreferencesHelper.getInstance().putString2("MARK_POETRY", arg1.content)
                        arg1.content
                    } else {
                        PreferencesHelper.getInstance().getString2("MARK_POETRY", "")
                    }
                    // The provider rebuilds its views first; updateAppWidget with a ComponentName
                    // then pushes those views to every placed instance of that provider. Any
                    // exception is dropped silently, so the widget keeps what it showed before.
                    provider.updateViews(ctx, content)
                    AppWidgetManager.getInstance(ctx)
                        .updateAppWidget(
                            ComponentName(
                                ctx!!,
                                MarkPoetryProvider::class.java
                            ), provider.views
                        )
                } catch (ignore: Exception) {
                }
            }
    
            11 -> {
                val self = primary as View
                val dialogHolder = secondary as DialogHolder
                val rep = t as Rep<*>?
                try {
                    // The progress bar is hidden before success is checked, so it goes away on a
                    // failed response too.
                    self.findViewById<ProgressBar>(R.id.progBar)!!.visibility = View.GONE
                    if (rep!!.isSuccessful()) {
                        val skuList = rep.data as List<*>?
                        val goodsInfo = if (skuList != null) skuList.firstOrNull() as GoodsInfo? else null
                        if (goodsInfo != null) goodsInfo.sku?.forEachIndexed { _, item ->
                            item.idGoods = goodsInfo.goods.id
                            val chip = LayoutInflater.from(dialogHolder.activity).inflate(R.layout.sku_chip, null) as Chip
                            // The label is the part of the name before the first "&", then "/",
                            // then the price divided by 100, then the currency suffix. For
                            // example, name "Month&auto" with price 1990 gives "Month/19.9" plus
                            // the suffix.
                            chip.text = item.name.split("&").getOrNull(0) + "/" + java.math.BigDecimal(
                                item.price
                            ).divide(java.math.BigDecimal(100)) + "元"
                            chip.setOnClickListener(SkuClickListener(12, self, item))
                            // Chips are appended to tagGroup without clearing it, so running this
                            // twice on the same view adds a second set.
                            self.findViewById<ChipGroup>(R.id.tagGroup)!!.addView(chip)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    
            else -> {
                val self = primary as WebView
                val dialogHolder = secondary as DialogHolder
                val rep = t as Rep<*>?
                try {
                    // On success, the response data's string form is loaded as UTF-8 HTML with no
                    // base URL; otherwise the dialog is dismissed.
                    if (rep!!.isSuccessful()) {
                        self.loadDataWithBaseURL(null, rep.data.toString(), "text/html", "utf-8", null)
                    } else {
                        dialogHolder.dialog?.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    
        }
    }

    /**
     * Each branch emits one item and then completes. Kinds other than 5 and 9 take the
     * MarkSimpleProvider branch.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (kind) {
            5 -> {
                val self = primary as DesktopThemeActivity
                val ctx = secondary as Context
                try {
                    // The helper is refreshed only when day is 0 and its dealTime is more than
                    // 60000 ms old. A failure here is printed and sent to the crash reporter, and
                    // the chart is still built from whatever data the helper holds.
                    if ((self.getHelper().day == 0) && ((System.currentTimeMillis() - self.getHelper().dealTime) > 60000)) {
                        self.getHelper().refresh(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(Throwable("wwwwException = $e"))
                }
                val useTimePkgInfoList = self.getHelper().sortedPkgInfoList
                val helper = self.getHelper().useTimeData
                val fixTime1 = helper?.fixTime ?: 0L
                var sum = 0.0
                for (buffer in useTimePkgInfoList) sum += buffer.useTime.toDouble()
                // The total is the sum of all useTime values minus the helper's fixTime, with
                // fixTime taken as 0 when useTimeData is null.
                val total = sum.toLong() - fixTime1
                val color = ContextCompat.getColor(App.appContext(), R.color.grayColor)
                val list = arrayListOf<WeekDetailLauncherFragment.LauncherDetailData>()
                for ((idx, ii) in useTimePkgInfoList.withIndex()) {
                    // With four or fewer apps, each gets its own entry. With five, the apps at
                    // indexes 0 to 2 get their own entries, and at index 3 the apps from index 3
                    // to the end are merged into one entry.
                    if (idx <= 2 || useTimePkgInfoList.size <= 4) {
                        val data = IconPalette.paletteExts.getPaletteItem(0, ii.packageName)
                        var name: String
                        try {
                            name = ctx.packageManager?.getPackageInfo(ii.packageName, 0)
                                ?.applicationInfo?.loadLabel(ctx.packageManager).toString()
                        } catch (e: Exception) {
                            // When the label lookup throws, for example for an app that is no
                            // longer installed, the package name is shown instead.
                            name = ii.packageName
                        }
                        list.add(
                            WeekDetailLauncherFragment.LauncherDetailData(
                                name,
                                ii.packageName,
                                data.iconBitmap,
                                data.rgb,
                                ii.percent.toFloat(),
                                (ii.useTime / 1000).toInt()
                            )
                        )
                    } else {
                        // Everything after the first three apps is merged into one "more" entry
                        val endFixIndex = useTimePkgInfoList.subList(3, useTimePkgInfoList.size)
                        // Percent and whole seconds of the merged apps are summed, and that merged
                        // entry is given the gray colour and the "more" icon.
                        var percent = 0.0
                        var useTime = 0
                        endFixIndex.map { info ->
                            percent += info.percent
                            useTime += (info.useTime / 1000).toInt()
                        }
                        list.add(
                            WeekDetailLauncherFragment.LauncherDetailData(
                                ctx.getString(R.string.launcher_widget_more),
                                "",
                                IconPalette.PaletteExts.drawableToIconBitmap(IconPalette.paletteExts, ctx.getDrawable(R.mipmap.ic_more)),
                                color,
                                percent.toFloat(),
                                useTime
                            )
                        )
                        // The merged entry already covers every remaining app, so the loop stops
                        // here.
                        break
                    }
                }
                var sum2 = 0.0
                // The scales of the entries kept are summed, and each scale is then passed with
                // that sum to divideFloats, so slices are measured against the shown entries only.
                list.map { data ->
                    val fSum = sum2 + data.scale
                    sum2 = fSum
                }
                list.map { data -> data.scale = divideFloats(data.scale, sum2.toFloat()).toFloat() }
                // The total is divided by 1000 before formatting, matching the per-app times
                // above, which are also divided by 1000.
                val convert = TimeUtils.formatDuration(ctx, total / 1000)
                val chartWidgetItem =
                    MarkChartProvider.ChartWidgetItem(convert, list)
                emitter.onNext(chartWidgetItem)
                emitter.onComplete()
            }

            9 -> {
                val self = primary as MarkProvider
                val arg1 = secondary as UseTimeManager
                try {
                    // Within 40000 ms of the last stamp, an empty list is emitted instead of data,
                    // and the branch returns early.
                    if (System.currentTimeMillis() - MarkProvider.lastUpdateTime < 40000) {
                        debugLog(self, "缓存界面不用刷新1")
                        val arrayList = ArrayList<Any?>()
                        emitter.onNext(arrayList)
                        emitter.onComplete()
                        return
                    } else {
                        if ((arg1.day == 0) && ((System.currentTimeMillis() - arg1.dealTime) > 60000)) {
                            arg1.refresh(true)
                        }
                        // The stamp is set only after a refresh check that did not throw, so after
                        // a failure the next call tries again instead of hitting the cache.
                        MarkProvider.lastUpdateTime = System.currentTimeMillis()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(Throwable("wwwwException = $e"))
                }
                val useTimePkgInfoList = arg1.pkgInfoList
                useTimePkgInfoList.size
                // Emits the manager's pkgInfoList, not the sortedPkgInfoList used for the chart
                // branch.
                emitter.onNext(useTimePkgInfoList)
                emitter.onComplete()
            }

            else -> {
                // Same logic as the kind 9 branch, but it reads and stamps
                // MarkSimpleProvider.lastUpdateTime, so the two widget types keep separate 40000
                // ms windows.
                val self = primary as MarkSimpleProvider
                val arg1 = secondary as UseTimeManager
                try {
                    if (System.currentTimeMillis() - MarkSimpleProvider.lastUpdateTime < 40000) {
                        debugLog(self, "缓存界面不用刷新1")
                        val arrayList = ArrayList<Any?>()
                        emitter.onNext(arrayList)
                        emitter.onComplete()
                        return
                    } else {
                        if ((arg1.day == 0) && ((System.currentTimeMillis() - arg1.dealTime) > 60000)) {
                            arg1.refresh(true)
                        }
                        MarkSimpleProvider.lastUpdateTime = System.currentTimeMillis()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(Throwable("wwwwException = $e"))
                }
                val useTimePkgInfoList = arg1.pkgInfoList
                useTimePkgInfoList.size
                emitter.onNext(useTimePkgInfoList)
                emitter.onComplete()
            }

        }
    }
}
