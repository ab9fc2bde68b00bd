/*
 * Lists TimeGrid groups as main_item_line rows, where each group is one time period with its
 * package names. For each row it builds a new TimeConfettiAppInfoAdapter over the group's package
 * list and sets it on the row's nested RecyclerView. It then shows the group's total use time and
 * its time label.
 */
package com.w.applimit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.usage2.TimeUtils
import app.util.ScreenUtils
import com.w.applimit.R
import com.w.applimit.ui.main.TimeConfettiFragment

class TimeLine2AppAdapter(
    activity: FragmentActivity,
    val appList :ArrayList<TimeConfettiFragment.TimeGrid>,
    colums :Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val link = 225
    val linkDiv = 20
    /**
     * The dp values are converted to pixels once, when the adapter is constructed.
     */
    val linkTrue =  ScreenUtils.dpToPx(link)
    val linkDivTrue = ScreenUtils.dpToPx(linkDiv)

    val colums = colums
    val context: Context = activity

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AppLineTimeInfoViewHeaderHolder

        val appInfoData = appList[position] // 1组TimeGrid  1时间段,多个packagname

        // A fresh nested adapter is made on every bind, so a recycled row drops the icons of the
        // group it showed before.
        val adapterNew = TimeConfettiAppInfoAdapter(context,appInfoData.appList)
        holder.appsView.adapter = adapterNew

        // useTime is divided by 1000 before formatting, so it is taken here as milliseconds.
        val formatTime = TimeUtils.formatTime(context, (appInfoData.useTime / 1000).toLong())
        holder.timeView.text = formatTime.toString()

        holder.titleView.text = appInfoData.timeString.toString()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_line, parent, false)
        return AppLineTimeInfoViewHeaderHolder(view)
    }

    class AppLineTimeInfoViewHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appsView: RecyclerView = view.findViewById(R.id.app_grids)
        val titleView: TextView = view.findViewById(R.id.icon)
        val timeView: TextView = view.findViewById(R.id.time_all_use)
    }
}
