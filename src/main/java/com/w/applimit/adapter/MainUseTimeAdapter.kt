/*
 * Shows the top usage rows of a day, at most three. Each row has an icon, a colour swatch, a name
 * and a formatted use time, plus the foreground service time when that count is non-zero. Rows
 * come from the MainUseInfoData list, read through a private alias of dataList. Icons missing on
 * an entry are loaded off the main thread and stored back on the entry. Row taps report the
 * entry's package name to onItemClickListener. UseTimeItem makes scale an alias of its percent,
 * and ChartWidgetItem pairs the total text with its rows.
 */
package com.w.applimit.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import app.usage2.TimeUtils
import com.w.applimit.App
import com.w.applimit.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import java.util.concurrent.Callable

class MainUseTimeAdapter(
    activity: FragmentActivity,
    packageInfoList: ArrayList<MainUseInfoData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity
    /**
     * Binding and counting both use !!, so this must be non-null whenever the RecyclerView queries
     * the adapter. The RecyclerView sees a replacement list only after a notify call.
     */
    @JvmField var dataList: ArrayList<MainUseInfoData>? = packageInfoList
    private var packageInfoList: ArrayList<MainUseInfoData>?
        get() = dataList
        set(value) {
            dataList = value
        }
    /**
     * When null, row taps do nothing.
     */
    @JvmField var onItemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.context.packageManager
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_simple_chart_use, parent, false)
        return UseTimeViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as UseTimeViewHolder
        val entryInfo = packageInfoList!![position]
        // The entry object itself is the tag, compared by identity in the icon callback, so a
        // recycled view now showing another entry is left alone.
        holder1.iconView.tag = entryInfo
        if(entryInfo.icon == null) {
            // The loaded icon is saved on the entry, so later binds of that entry skip the load.
            // Until it arrives, the row shows the null icon set below.
            Single.fromCallable(Callable<Bitmap> {
                App.appStats().packageManager.getApplicationIcon(entryInfo.packageName).toBitmap()
            })
                .subscribeOn(SchedulerHolder.secondSingleton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.BiConsumer<Bitmap, Throwable> { icon, _ ->
                    if (icon != null) {
                        entryInfo.icon = icon
                        if (holder1.iconView.tag === entryInfo) holder1.iconView.setImageBitmap(icon)
                    }
                })
        }
        val icon = entryInfo.icon
        holder1.iconView.setImageBitmap(icon)
        // 4 is View.INVISIBLE and 0 is View.VISIBLE: the divider is hidden on the last shown row
        // but keeps its space. With five entries the count is 3, so that row is position 2.
        val visibility = if (position == itemCount - 1) 4 else 0
        holder1.lineView.visibility = visibility
        val appName = entryInfo.appName
        holder1.appNameView.text = appName
        // Entries without their own colour get launcherBg.
        val color = entryInfo.color ?: ContextCompat.getColor(App.appStats(), R.color.launcherBg)
        holder1.colorView.setBackgroundColor(color)
        val j = TimeUtils.formatTime(context, entryInfo.times.toLong())
        holder1.timeView.text = j
        // A count of 0 hides the extra line. Otherwise it shows the foreground time followed by
        // the foreground_use_time text.
        if(entryInfo.foreGroundServiceCount == 0) {
            holder1.extraView.visibility = View.GONE
        }else {
            holder1.extraView.visibility = View.VISIBLE
            holder1.extraView.text = TimeUtils.formatTime(context, entryInfo.foreGroundServiceTime) + context.getString(R.string.foreground_use_time)
        }
        holder1.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(v, entryInfo.packageName)
        }
    }

    override fun getItemCount(): Int {
        // Caps the list at three rows: size 2 gives 2, while size 5 fails takeIf and the elvis
        // gives 3.
        return packageInfoList!!.size.takeIf { it <= 3 } ?: 3
    }

    data class MainTimeData(
        val allTimeWidget: String,
        val appDataList: List<MainUseInfoData>
    )

    //Per App
    open class MainUseInfoData(
        val appName: String,
        @JvmField val packageName: String,
        var icon: Bitmap?,
        val color: Int?,
        open var scale: Float,
        val times: Int,
        val foreGroundServiceTime : Long,
        val foreGroundServiceCount : Int
    )

    /** A row as the day's loader builds it: percent is the row's share, rescaled so the rows add up to 1. */
    class UseTimeItem(
        @JvmField val name: String,
        packageName: String,
        icon: Bitmap?,
        color: Int?,
        @JvmField var percent: Float,
        times: Int,
        foreGroundServiceTime: Long,
        foreGroundServiceCount: Int
    ) : MainUseInfoData(name, packageName, icon, color, percent, times, foreGroundServiceTime, foreGroundServiceCount) {
        /**
         * Both scale and ratio read percent, and setting scale writes percent, so the three names
         * always show one value.
         */
        override var scale: Float
            get() = percent
            set(value) {
                percent = value
            }

        val ratio: Float
            get() = percent
    }

    /** The day's total text and its rows, for the list and the chart. */
    class ChartWidgetItem(@JvmField val allTimeWidget: String, @JvmField val entries: List<UseTimeItem>) {
        /**
         * The same list as entries, typed as the base class for code that takes MainUseInfoData.
         */
        @JvmField
        val items: List<MainUseInfoData> = entries
    }

    interface ItemClickListener {
        fun onItemClick(v: View, packageName: String)
    }

    inner class UseTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.use_time_icon)
        val icon: ImageView get() = iconView
        val colorView: TextView = view.findViewById(R.id.color_box)
        val appNameView: TextView = view.findViewById(R.id.use_time_app_name)
        val timeView: TextView = view.findViewById(R.id.app_use_time)
        val extraView: TextView = view.findViewById(R.id.app_foreground_use_time)
        val lineView: View = view.findViewById(R.id.line)
    }

}
