/*
 * Fills the rows of a limit-time list: each row shows the weekdays a limit applies to, its time
 * period and the allowed duration. Row taps go to the given listener, with the row position stored
 * in the clicked view's tag.
 */
package com.w.applimit.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.LimitClickListener
import app.usage2.TimeUtils
import app.usage2.debugLog
import com.w.applimit.R
import com.w.applimit.ui.CheckAppListActivity

open class DialogLimitTimeInfoAdapter(
    val context: Context,
    private val limitTimes: ArrayList<CheckAppListActivity.AppLimitTime>,
    clickListener: LimitClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val clickListener: View.OnClickListener = clickListener
    /**
     * Both fields hold the listener passed in. Binding uses the private one, while this one is
     * exposed for other code.
     */
    @JvmField val onItemClickListener: View.OnClickListener = clickListener

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_limit_time, parent, false)
        return AppInfoViewHolder(inflate)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        debugLog("postion $position")
        if (holder is AppInfoViewHolder) {
            val limitTime = limitTimes[position]
            val weeks = context.resources.getStringArray(R.array.week_str)
            // Reset because the loop below appends, and a recycled holder still shows the previous
            // row's days.
            holder.weekView.text = ""
            // An empty week means every day from 0 to 6. Each ';'-separated token must be an
            // integer index into week_str. Week "1;3" gives " " + weeks[1] + " " + weeks[3], so
            // the text starts with a space.
            val limitDays =
                if (TextUtils.isEmpty(limitTime.week)) "0;1;2;3;4;5;6" else limitTime.week
            limitDays?.let {
                for (day in it.split(";")) {
                    holder.weekView.text = holder.weekView.text.toString() + " ${weeks[day.toInt()]}"
                }
            }
            val builder = StringBuilder()
            builder.append(context.getString(R.string.limit_period))
            // If either bound is empty, the limit covers the whole day; otherwise start and end
            // are joined by a hyphen.
            if (TextUtils.isEmpty(limitTime.startTime) || TextUtils.isEmpty(limitTime.endTime)) {
                builder.append(context.getString(R.string.all_period))
            } else {
                builder.append(limitTime.startTime + "-" + limitTime.endTime)
            }
            holder.timeRangeView.text = builder.toString()
            // Zero or negative time shows a literal 0 right after the prefix, with no space, then
            // the minute text. Positive time goes through TimeUtils.formatTime after a space.
            if (limitTime.time <= 0L) {
                holder.limitView.text = context.getString(R.string.limit_to) + "0" +  context.getString(R.string.minute)
            } else {
                holder.limitView.text = context.getString(R.string.limit_to) + " " + TimeUtils.formatTime(
                    context,
                    limitTime.time
                )
            }
            // The position is the one captured at bind time. It is written to the tag just before
            // the listener runs.
            holder.itemView.setOnClickListener { view ->
                view.tag = position
                clickListener.onClick(view)
            }
        }
    }

    final override fun getItemCount(): Int {
        return limitTimes.size
    }

    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val weekView: TextView = view.findViewById(R.id.week_time)
        val timeRangeView: TextView = view.findViewById(R.id.time_range)
        val limitView: TextView = view.findViewById(R.id.limit_range)
    }
}
