/*
 * Ranks a week's apps by unlock count. Each RecyclerView row shows the count next to a bar, and
 * the bar widths are proportional to the first item's unlockCount. The number of rows is
 * defaultItemCount while collapsed is true and the list is longer, and the full list size
 * otherwise. onBindViewHolder tags each holder with its item so the deferred icon callback updates
 * only rows that still show that item.
 */
package com.w.applimit.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.usage2.setViewBackground
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.main.WeekDetailUnlockFragment.WeekUnlockInfo
import com.w.utilskt_appusage.adapter.MoreDataAdapter

@SuppressLint("SetTextI18n")
open class WeekAppUnlockInfoAdapter(context: Activity, val weekInfoData: WeekUnlockInfo,  maxWidth: Float ) : MoreDataAdapter<RecyclerView.ViewHolder>() {

    val context: Context = context

    /**
     * The reserved 200dp leaves room for the icon and text beside the bar, and the reduced width
     * becomes the largest bar width.
     */
    var maxWidth = maxWidth - ScreenUtils.dpToPx(200)

    class AppInfoViewHeaderHolder protected constructor(view: View) : RecyclerView.ViewHolder(view) {

    }


    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField val icon = itemView.findViewById<View>(R.id.appIcon) as ImageView
        val title = itemView.findViewById<View>(R.id.appTitle) as TextView
        @JvmField
        val usageBar = itemView.findViewById<View>(R.id.usageBar) as TextView
        val durationText = itemView.findViewById<View>(R.id.appDuration) as TextView
        val divider: View = itemView.findViewById<View>(R.id.line)

    }


    /**
     * getItemCount depends on this, so after changing it the adapter has to be notified for
     * RecyclerView to refresh.
     */
    var collapsed: Boolean = true

    fun hasMoreItems(): Boolean {
        return weekInfoData.appList.size > defaultItemCount
    }

    final override fun getItemCount(): Int {
        return (if(collapsed && hasMoreItems()) defaultItemCount else weekInfoData.appList.size)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppInfoViewHolder) {
            val appInfoData = weekInfoData.appList[position]
            holder.title.text = appInfoData.title
            holder.icon.tag = appInfoData

            // The row's number and its bar width both come from unlockCount.
            val duration = appInfoData.unlockCount
            holder.durationText.text = duration.toString() + context.getString(R.string.min)

            // Load the missing icon in the background, then show it on the main thread
            if (appInfoData.icon == null)
                // Emits the whole weekInfoData, which the consumer does not read; it only looks at
                // appInfoData.icon once it is back on the main thread.
                io.reactivex.Observable.fromCallable<WeekUnlockInfo> { weekInfoData }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.functions.Consumer<WeekUnlockInfo> {
                        // Sets the drawable only if the holder's tag is still this exact item
                        // object.
                        if (holder.icon.tag === appInfoData) holder.icon.setImageDrawable(appInfoData.icon)
                    })


            val color = appInfoData.color
                ?: ContextCompat.getColor(App.getContext(), R.color.colorAccent)

            val usageBar = holder.usageBar
            usageBar.setViewBackground(color)
            // With maxWidth 600, a first item of 20 unlocks and this item at 5, the bar is 600 /
            // 20 * 5 = 150 px wide.
            val extraWidth = (maxWidth / weekInfoData.appList.get(0).unlockCount.toFloat()) * duration

            usageBar.width = extraWidth.toInt()

            holder.icon.setImageDrawable(appInfoData.icon)


            holder.itemView.setOnClickListener {
            }
            // Hides the divider on the last row counted by getItemCount, which may not be the last
            // item in the list.
            holder.divider.visibility = if(position != itemCount-1) View.VISIBLE else View.INVISIBLE

        }
    }


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Always inflates the same row layout, whatever the view type.
        var view = LayoutInflater.from(parent.context).inflate(R.layout.row_single_static_app_info, parent, false)
        var holder = AppInfoViewHolder(view)
        return holder

    }

    val labelFormatter: (String) -> Unit = { }
}
