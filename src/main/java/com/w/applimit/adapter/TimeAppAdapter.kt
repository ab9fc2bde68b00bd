/*
 * Binds a list of BlockTimeItem schedules into main_item_sc_time rows that show the weekdays, the
 * start and end times and the length of the span. onCreateViewHolder always builds an
 * AppInfoViewHolder, and onBindViewHolder fills it from lockPhoneList at the same position. It
 * then attaches click and long-click listeners that receive this adapter and the item.
 */
package com.w.applimit.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.Logger
import app.listener.ItemClickListener
import app.listener.ItemLongClickListener
import app.listener.ScreenClickListener
import app.usage.BlockTimeItem
import app.usage2.TimeUtils
import com.w.applimit.R

class TimeAppAdapter(
    val activity: Activity, val lockPhoneList: ArrayList<BlockTimeItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list object as lockPhoneList, so changes made through either name are seen
     * by getItemCount.
     */
    @JvmField val items: ArrayList<BlockTimeItem> = lockPhoneList
    @JvmField val context: android.content.Context = activity

    override fun getItemCount(): Int {
        return lockPhoneList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appInfo = lockPhoneList[position]
        val context = holder.itemView.context
        when (holder) {
            is AppInfoViewHolder -> {
              holder.itemView.setOnClickListener(ScreenClickListener())
              run {
                // week holds ";"-separated indexes into week_str, so "0;2" yields " " + array[0] +
                // " " + array[2], with a space before each entry.
                val array = context.resources.getStringArray(R.array.week_str)
                // The text is cleared first because a recycled holder still has the previous row's
                // text, and the loop below appends to it.
                holder.daysView.text = ""
                val split = appInfo.week.split(";")
                for (w in split) {
                  holder.daysView.text = "${holder.daysView.text} ${array[w.toInt()]}"
                }

                holder.timeRangeView.text =
                  "${appInfo.startTime} - ${appInfo.endTime}"


                // The span's length in minutes is worked out from the two time strings, then
                // formatted and shown in parentheses.
                val usageTime = Logger.getTimeDifferenceMinutes(appInfo.startTime, appInfo.endTime)
                val formatTime = TimeUtils.formatTime(activity, usageTime.toLong())
                holder.usageView.text = "(${formatTime})"

                // This listener replaces the one set at the top of the branch, and the long-click
                // listener also gets the position.
                holder.itemView.setOnClickListener(ItemClickListener(0, this, appInfo))
                holder.itemView.setOnLongClickListener(ItemLongClickListener(appInfo, this, position))
              }

            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val pm = parent.context.packageManager
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_sc_time, parent, false)
        return AppInfoViewHolder(view)
    }

    /**
     * The three views are looked up once per inflated row, so binding needs no further
     * findViewById calls.
     */
    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val daysView: TextView = view.findViewById(R.id.app_daily_time_limit)
        val timeRangeView: TextView = view.findViewById(R.id.app_time_range)
        val usageView: TextView = view.findViewById(R.id.app_usage)
    }
}
