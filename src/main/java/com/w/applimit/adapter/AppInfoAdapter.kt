/*
 * Renders a mixed list of usage entries in a RecyclerView, choosing a layout from the runtime
 * class of each element. AppEntry, WeekEntry and SummaryEntry elements all bind into the same
 * header layout but fill it differently: an hourly chart with a limit switch, a per-day duration
 * chart, or an overall hourly chart. Any other element is cast to AppItemEntry and shown as a
 * title/value row with a check mark. getItemViewType decides the type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder asks for the type again and checks the holder class
 * before casting. Hourly labels start from a day-start hour read from preferences once, when the
 * adapter is built.
 */
package com.w.applimit.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.listener.AppCheckChangeListener
import app.usage.AppEntry
import model.AppItemEntry
import model.SummaryEntry
import model.WeekEntry
import app.usage2.AppListHolder
import app.usage2.TimeUtils
import usage.setupDailyChart
import usage.setupDurationChart
import app.util.PreferencesHelper
import com.github.mikephil.charting.charts.BarChart
import com.w.applimit.App
import com.w.applimit.R
import java.text.SimpleDateFormat

/**
 * Backed by a list of untyped elements whose order matters: the header bindings look at the
 * element at index 1 to decide whether a SummaryEntry follows the first header.
 */
class AppInfoAdapter (private val appInfoList: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val chartViewType = 1
    private val appViewType = 2
    private val summaryViewType = 3
    /**
     * Read once at construction, so a later change to the preference does not affect labels until
     * a new adapter is built; with the default 0 the labels run from 0 to 23.
     */
    private val dayStartTime = PreferencesHelper.getInstance().getInt("day_start_time", 0)

    override fun getItemCount(): Int {
        return appInfoList.size
    }

    /**
     * Maps the element's class to a view type: AppEntry gives 0, WeekEntry 1, SummaryEntry 3, and
     * anything else 2. Type 0 is a literal rather than a named field, so any new type must avoid
     * that value.
     */
    override fun getItemViewType(position: Int): Int {
        val item = appInfoList[position]
        return when (item) {
            is AppEntry -> {
                0
            }
            is WeekEntry -> {
                chartViewType
            }
            is SummaryEntry -> {
                summaryViewType
            }
            else -> {
                appViewType
            }
        }
    }

    /**
     * Each branch requires both the matching holder class and the matching view type, so an
     * element whose holder does not fit falls through every branch and is left unbound rather than
     * cast wrongly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = appInfoList[position]
        val isHeaderViewHolder = holder is AppInfoViewHeaderHolder
        if (isHeaderViewHolder && getItemViewType(position) == 0) {
            val app = item as AppEntry
            val headerHolder = holder as AppInfoViewHeaderHolder
            val holderColor = app.color
            headerHolder.iconView.setImageBitmap(app.icon)
            headerHolder.titleText.text = app.title
            // Both header lines prefix app.summary, with a different string resource appended to
            // each.
            val dateStr = "${app.summary} ${headerHolder.dateText.context.getString(R.string.week_type_day)}"
            headerHolder.dateText.text = dateStr
            val summaryText = "${app.summary} ${headerHolder.dateText.context.getString(R.string.limit_time_info)}"
            headerHolder.summaryText.text = summaryText
            try {
                val packageName = app.packageName
                // The switch mirrors whether this package is in the shared checked set; the new
                // listener is attached only after the state is set, so this programmatic update
                // does not reach it.
                headerHolder.enableSwitch.isChecked = AppListHolder.checkedPackages.contains(packageName)
                headerHolder.enableSwitch.setOnCheckedChangeListener(AppCheckChangeListener(app, this))
                // Falls back to the resource colour when the entry carries none, and the same
                // resolved colour is used for both the track and the thumb.
                val color = holderColor ?: ContextCompat.getColor(App.instance, R.color.icon_color_select)
                // Round-trips the colour through a hex string: for an opaque colour such as
                // 0xFF3366CC the string is "ff3366cc", and parsing "#ff3366cc" yields the same
                // value. The track uses it when checked and a fixed colour otherwise.
                val hexColor = Integer.toHexString(color)
                DrawableCompat.setTintList(headerHolder.enableSwitch.trackDrawable,
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf()
                        ),
                        intArrayOf(
                            Color.parseColor("#$hexColor"),
                            0x4D2F2F2F
                        )
                    )
                )
                // The thumb takes the resolved colour directly when checked and a fixed light
                // colour when unchecked.
                DrawableCompat.setTintList(headerHolder.enableSwitch.thumbDrawable,
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf()
                        ),
                        intArrayOf(
                            color,
                            0xFFEEEEEE.toInt()
                        )
                    )
                )
            } catch (e: Exception) {
                // Any failure while styling the switch is printed and swallowed, so the chart
                // below is still set up.
                e.printStackTrace()
            }
            // Builds 24 hour labels starting at dayStartTime without wrapping; for example, a
            // start of 5 gives "5" through "28".
            val times = arrayListOf<String>()
            for (i in dayStartTime .. (dayStartTime + 23)) {
                times.add("$i")
            }
            setupDailyChart(headerHolder.chart, times, app.dailyData, holderColor)
            val summaryItem = appInfoList.getOrNull(1)
            headerHolder.countText.visibility = if (summaryItem is SummaryEntry){
                View.INVISIBLE
            } else {
                View.INVISIBLE
            }
        } else if (isHeaderViewHolder && getItemViewType(position) == chartViewType) {
            val weekEntry = item as WeekEntry
            val xLabels = arrayListOf<String>()
            // Labels run from fromIndex down to toIndex, so fromIndex must not be smaller than
            // toIndex or the chart gets no labels, and both must be valid indexes into searchDays.
            // For example, fromIndex 6 and toIndex 0 give 7 labels, and 7 is the count shown in
            // dateText.
            val searchDays = TimeUtils.getSearchDays()
            val dateFormat = SimpleDateFormat("MM/dd")
            for (i in weekEntry.fromIndex downTo weekEntry.toIndex) {
                xLabels.add(TimeUtils.formatDate(searchDays[i], dateFormat))
            }
            val appIcon = weekEntry.icon
            val headerHolder = holder as AppInfoViewHeaderHolder
            headerHolder.iconView.setImageBitmap(appIcon)
            headerHolder.titleText.text = weekEntry.title
            val summary = "${xLabels.size}${headerHolder.dateText.context.getString(R.string.usage_day_title)}  ${headerHolder.dateText.context.getString(R.string.usage_duration_info)}"
            headerHolder.dateText.text = summary
            headerHolder.summaryText.visibility = View.GONE
            // One bar value per day info; the chart colour comes from the first day info and is
            // null when the list is empty.
            val value = weekEntry.dayInfos.map { it.duration.toFloat() }
            val dayInfo = weekEntry.dayInfos.getOrNull(0)
            setupDurationChart(headerHolder.chart, xLabels, value, dayInfo?.color, 1)
            val summaryItem = appInfoList.getOrNull(1)
            // The count text is shown only when the second list element is not a SummaryEntry.
            headerHolder.countText.visibility = if (summaryItem is SummaryEntry){
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        } else if (isHeaderViewHolder && getItemViewType(position) == summaryViewType) {
            val summaryEntry = item as SummaryEntry
            val times = arrayListOf<String>()
            for (i in dayStartTime .. (dayStartTime + 23)) {
                times.add("$i")
            }
            val holderColor = summaryEntry.color
            val headerHolder = holder as AppInfoViewHeaderHolder
            setupDailyChart(headerHolder.chart, times, summaryEntry.dailyData, holderColor)
            // The summary header reuses the shared layout but hides the icon, title and summary
            // text, leaving only the total-use label and the hourly chart.
            headerHolder.iconView.visibility = View.GONE
            headerHolder.titleText.visibility = View.GONE
            headerHolder.dateText.text = headerHolder.dateText.context.getString(R.string.label_total_use)
            headerHolder.summaryText.visibility = View.GONE
        } else if (holder is AppInfoViewHolder && getItemViewType(position) == appViewType) {
            val appItemEntry = item as AppItemEntry
            val viewHolder = holder as AppInfoViewHolder
            viewHolder.titleView.text = appItemEntry.title
            viewHolder.valueView.text = appItemEntry.value
            // isChecked is compared to true, so a null value hides the check mark while keeping
            // its space.
            viewHolder.checkView.visibility = if (appItemEntry.isChecked == true) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 创建view holder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Types 0, 1 and 3 inflate the same header layout; every other type, including 2, gets the
        // plain item layout.
        return if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.appinfo_header_item, parent, false)
            AppInfoViewHeaderHolder(itemView)
        } else if (viewType == chartViewType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.appinfo_header_item, parent, false)
            AppInfoViewHeaderHolder(itemView)
        } else if (viewType == summaryViewType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.appinfo_header_item, parent, false)
            AppInfoViewHeaderHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.appinfo_item_entry, parent, false)
            AppInfoViewHolder(itemView)
        }
    }

    /**
     * Holder for the plain title/value rows used by view type 2.
     */
    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.appinfo_title)
        val valueView: TextView = view.findViewById(R.id.appinfo_value)
        val checkView: View = view.findViewById(R.id.appinfo_check)
    }

    /**
     * Shared holder for all three header types; each bind branch decides which of these views it
     * fills or hides.
     */
    inner class AppInfoViewHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.appinfo_icon)
        val chart: BarChart = view.findViewById(R.id.appinfo_chart)
        val titleText: TextView = view.findViewById(R.id.app_title)
        val summaryText: TextView = view.findViewById(R.id.app_summary)
        val dateText: TextView = view.findViewById(R.id.app_day)
        val countText: TextView = view.findViewById(R.id.app_count)
        val enableSwitch: SwitchCompat = view.findViewById(R.id.appinfo_enable)
    }
    
}
