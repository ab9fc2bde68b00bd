/*
 * Shows one row per app-limit group, with today's limit, the remaining time and a bar weight
 * derived from them, plus a small nested grid of the group's app icons. For each row,
 * onBindViewHolder picks the weekly limit entry covering today's weekday, formats the limit and
 * remaining time, and posts a HolderWeightRunnable with the remaining percentage. It then installs
 * a CheckAppImgAdapter for the icons, along with click and long-click listeners. The nested
 * adapter loads missing icons on an RxJava IO thread, sets them on the main thread, and reports
 * colours back through a callback that updates the row only when the index matches that row's
 * position. Screen width is measured in the constructor so that half of it is available as
 * barWidth.
 */
package com.w.applimit.adapter

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.AppActionClickListener
import app.listener.AppIconLoadCallback
import app.listener.HolderColorUpdater
import app.listener.HolderWeightRunnable
import app.listener.SelectedAppsLongClickListener
import app.listener.UsageChartLoader
import app.listener.ViewClickListener
import app.usage2.TimeUtils
import app.util.ScreenUtils
import com.w.applimit.R
import com.w.applimit.ui.CheckAppListActivity
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

class CheckAppAdapter(
    val activity: Activity,
    private val appInfoList: CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val halfWidth: Int

    /**
     * Runs before barWidth's initializer because Kotlin initializes properties and init blocks in
     * declaration order, so barWidth receives the computed half screen width.
     */
    init {
        ScreenUtils.initScreenSize(activity)
        halfWidth = ScreenUtils.screenSize[0] / 2
    }

    /**
     * Public JVM fields mirroring the activity, the group list and the half width, readable
     * directly from the adapter instance by other classes.
     */
    @JvmField val context: android.content.Context = activity
    @JvmField val appGroups: CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup> = appInfoList
    @JvmField val barWidth: Int = halfWidth

    override fun getItemCount(): Int {
        return appInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = appInfoList[position]
        val context = holder.itemView.context
        if (holder is AppInfoViewHolder) {
            val viewHolder = holder as AppInfoViewHolder
            // Calendar numbers Sunday as 1, so subtracting 1 yields 0 for Sunday through 6 for
            // Saturday, matching the digits in a week string.
            val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            // 每周循环
            val currentAppWeekLimit = item.limitTimes
            // Takes the first limit whose week string contains today's digit, and an empty week
            // string counts as every day. For example, on Wednesday day is 3, so "1;3;5" matches.
            // With no match the limit becomes Long.MAX_VALUE, which the code below treats as not
            // set.
            val appWeekLimit = currentAppWeekLimit.find { weekLimit ->
                val weekStr = if (TextUtils.isEmpty(weekLimit.week)) {
                    "0;1;2;3;4;5;6"
                } else {
                    weekLimit.week
                }
                weekStr != null && weekStr.contains(day.toString())
            }
            val limit = if (appWeekLimit != null) {
                appWeekLimit.time
            } else {
                Long.MAX_VALUE
            }
            // 限制时间
            viewHolder.usageText.visibility = if (limit < 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            if (limit == Long.MAX_VALUE) {
                viewHolder.usageText.text =
                    "${context.getString(R.string.limit_use)}:${activity.getString(R.string.label_noset)}"
            } else {
                if (limit <= 0) {
                    viewHolder.usageText.text =
                        "${context.getString(R.string.limit_use)}: 0${activity.getString(R.string.minute)}"
                } else {
                    viewHolder.usageText.text =
                        "${context.getString(R.string.limit_use)}: ${TimeUtils.formatDuration(context, limit)}"
                }
            }
            // 剩余时间
            val usage = item.usageTime
            // Remaining time is limit minus usage, clamped to 0. When no limit is set, usage is
            // added back so endTime returns to Long.MAX_VALUE. For example, a limit of 60 with
            // usage of 45 leaves 15, in the same unit as usageTime.
            var endTime = limit - usage
            val valueView = viewHolder.remainText
            if (limit == Long.MAX_VALUE) {
                endTime += usage
                valueView.text = "${context.getString(R.string.usage_remain)}:${activity.getString(R.string.label_noset)}"
            } else {
                if (endTime <= 0) {
                    valueView.text = "${context.getString(R.string.usage_remain)}: 0${activity.getString(R.string.minute)}"
                    endTime = 0L
                } else {
                    val valueStr = "${context.getString(R.string.usage_remain)}: ${TimeUtils.formatDuration(context, endTime)}"
                    valueView.text = valueStr
                }
            }
            // Avoids dividing by zero when the limit is 0; the remaining time is then already
            // clamped to 0, so the percentage is 0. Continuing the example, 15 of 60 gives 25, and
            // an unset limit gives 100.
            val runnableLimit = if (limit == 0L) 1L else limit
            activity.runOnUiThread(
                HolderWeightRunnable(
                    holder as RecyclerView.ViewHolder,
                    (endTime.toDouble() / runnableLimit * 100).toFloat(),
                    this,
                    position
                )
            )
            // The nested icon adapter calls this with an index and a colour. The row colours are
            // updated only when that index equals this row's position, and always through
            // runOnUiThread.
            val iconClickCallback: (Int, Int) -> Unit = { index, color ->
                if (position == index) {
                    activity.runOnUiThread(HolderColorUpdater(holder as RecyclerView.ViewHolder, color))
                }
            }
            val appsAll = item.apps
            val adapter = CheckAppImgAdapter(appsAll, position, iconClickCallback)
            viewHolder.iconList.adapter = adapter
            // A single app shows its own name; several apps show the first name followed by the
            // formatted app count.
            val title = if (appsAll.size == 1) {
                appsAll.first().appName
            } else {
                appsAll.first().appName +
                        String.format(activity.getString(R.string.apps_number), appsAll.size.toString())
            }
            // app count
            val spec = if (appsAll.size >= 3) 3 else appsAll.size
            viewHolder.iconList.layoutManager = GridLayoutManager(activity, spec)
            val listener = ViewClickListener(0, holder)
            viewHolder.expandButton.setOnClickListener(listener)
            // Long press acts on all apps in the group, while a plain click also receives the
            // group item and its position.
            holder.itemView.setOnLongClickListener(SelectedAppsLongClickListener(appsAll))
            holder.itemView.setOnClickListener(AppActionClickListener(this, appsAll, item, position, 0))
            viewHolder.nameView.text = title
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val pm: PackageManager = parent.context.packageManager
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.launch_app_item, parent, false)
        return AppInfoViewHolder(itemView)
    }

    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: AppCompatTextView = view.findViewById(R.id.launch_app_name)
        val usageText: TextView = view.findViewById(R.id.launch_history_usage_text)
        val remainText: TextView = view.findViewById(R.id.launch_history_limit_text)
        val iconList: RecyclerView = view.findViewById(R.id.launch_app_icons)
        val expandButton: View = view.findViewById(R.id.launch_app_expand)
        val divider: View = view.findViewById(R.id.launch_history_divider)
        val bottomLine: View = view.findViewById(R.id.launch_app_bottom_line)
        /**
         * Aliases of divider and bottomLine, plus the used and unused bar views, exposed as JVM
         * fields for code outside the holder.
         */
        @JvmField val firstColorView: View = divider
        @JvmField val secondColorView: View = bottomLine
        @JvmField val usedBar: View = view.findViewById(R.id.launch_app_used_bar)
        @JvmField val unusedBar: View = view.findViewById(R.id.launch_app_unused_bar)
    }

    /**
     * Binds one row's app icons. position is the outer row index, and itemIndex repeats it.
     */
    inner class CheckAppImgAdapter(
        private val apps: List<CheckAppListActivity.AppLimitItem>,
        @JvmField val position: Int,
        private val callback: (Int, Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selected = false
        @JvmField var colorLoaded = false
        @JvmField val itemIndex: Int = position
        /**
         * colorCallback is the same ColorListener instance, and both of its methods forward
         * straight to the row's callback.
         */
        @JvmField val colorListener = ColorListener()
        @JvmField val colorCallback = colorListener

        inner class ColorListener {
            fun onColorLoaded(index: Int, color: Int) = callback(index, color)
            fun onColor(index: Int, color: Int) = callback(index, color)
        }

        override fun getItemCount(): Int {
            // Shows at most nine icons, which with up to three columns forms at most a 3x3 grid.
            return if (apps.size <= 9) apps.size else 9
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
            val appItem = apps[index]
            val itemView = holder.itemView
            if (itemView is ImageView) {
                val layoutParams = itemView.layoutParams
                // Icons shrink to 11dp when a group has several apps and stay at 33dp for a single
                // app.
                if (apps.size > 1) {
                    layoutParams.height = ScreenUtils.dpToPx(11)
                    layoutParams.width = ScreenUtils.dpToPx(11)
                } else {
                    layoutParams.height = ScreenUtils.dpToPx(33)
                    layoutParams.width = ScreenUtils.dpToPx(33)
                }
                // Tagging the view with its item lets the async result check that the view has not
                // been rebound to another app before it sets the bitmap.
                itemView.tag = appItem
                if (appItem.icon == null) {
                    // icon is loaded in the background and set on the main thread
                    val observable = io.reactivex.Observable.create<Any?>(AppIconLoadCallback(index, appItem, this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    observable.subscribe { icon -> if (itemView.tag === appItem) (holder.itemView as ImageView).setImageBitmap(icon as android.graphics.Bitmap?) }
                } else {
                    // When the icon already exists, it is set immediately, while UsageChartLoader
                    // runs on an IO thread and its emitted result is ignored.
                    val observable = io.reactivex.Observable.create<Any?>(UsageChartLoader(index, this, appItem, this@CheckAppAdapter))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    observable.subscribe { }
                    (holder.itemView as ImageView).setImageBitmap(appItem.icon)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // A bare 33dp ImageView is the whole item, so an anonymous holder without fields is
            // enough; the bind step resizes it as needed.
            val itemView = ImageView(parent.context)
            val layoutParams = ViewGroup.LayoutParams(
                ScreenUtils.dpToPx(33),
                ScreenUtils.dpToPx(33)
            )
            itemView.layoutParams = layoutParams
            return object : RecyclerView.ViewHolder(itemView) {
            }
        }

    }

}
