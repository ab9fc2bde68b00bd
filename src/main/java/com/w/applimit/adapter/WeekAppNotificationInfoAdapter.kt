/*
 * Lists a week's apps with their notification figures, one row per entry in weekInfoData.appList,
 * each with an icon, a title, a value and a bar whose width is proportional to that value. While
 * collapsed is true, getItemCount shows at most defaultItemCount rows, and the divider on the last
 * visible row is hidden. Every row uses the same layout, and the view type is ignored.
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
import app.usage2.setViewBackground
import app.util.ScreenUtils
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.main.WeekDetailNotificationFragment.WeekNotificationData
import com.w.applimit.ui.main.WeekDetailNotificationFragment.WeekNotificationInfo
import com.w.utilskt_appusage.adapter.MoreDataAdapter

@SuppressLint("SetTextI18n")
open class WeekAppNotificationInfoAdapter(context: Activity, val weekInfoData: WeekNotificationInfo,  weekAllTimeList: ArrayList<*>, maxWidth: Float) : MoreDataAdapter<RecyclerView.ViewHolder>() {

    val context: Context = context

    /**
     * Subtracts 200dp from the width passed in, and what remains is the pixel width given to the
     * first item's bar.
     */
    var maxWidth = maxWidth - ScreenUtils.dpToPx(200)


    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val icon = itemView.findViewById<View>(R.id.appIcon) as ImageView
        val title = itemView.findViewById<View>(R.id.appTitle) as TextView
        val usageBar = itemView.findViewById<View>(R.id.usageBar) as TextView
        val durationText = itemView.findViewById<View>(R.id.appDuration) as TextView
        val divider: View = itemView.findViewById<View>(R.id.line)

    }


    /**
     * getItemCount reads this flag, so flipping it needs an adapter notify before the list shows
     * the added or removed rows.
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
            // Ties the holder to this item so the later main-thread callback can tell whether the
            // row still shows it.
            holder.icon.tag = appInfoData

            val duration = appInfoData.duration
            holder.durationText.text = duration.toString() + context.getString(R.string.min)

            // Load the missing icon in the background, then show it on the main thread
            if (appInfoData.icon == null)
                io.reactivex.Observable.fromCallable<WeekNotificationData> { appInfoData }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.functions.Consumer<WeekNotificationData> {
                        // The identity check skips the image update when scrolling has reused this
                        // holder for another item.
                        if (holder.icon.tag === appInfoData) holder.icon.setImageBitmap(appInfoData.icon)
                    })


            // Items without their own color get the accent color.
            val color = appInfoData.color
                ?: ContextCompat.getColor(App.getContext(), R.color.colorAccent)

            val usageBar = holder.usageBar
            usageBar.setViewBackground(color)
            // The width is divided by the first item's value, so that row gets the full maxWidth:
            // maxWidth 600, first value 30 and this value 15 give 300 px.
            val extraWidth = (maxWidth / weekInfoData.appList.get(0).duration.toFloat()) * duration

            usageBar.width = extraWidth.toInt()

            holder.icon.setImageBitmap(appInfoData.icon)


            holder.itemView.setOnClickListener {
            }
            // itemCount is the capped count while collapsed, so the divider disappears under the
            // last displayed row.
            holder.divider.visibility = if(position != itemCount-1) View.VISIBLE else View.INVISIBLE

        }
    }


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.row_single_static_app_info, parent, false)
        var holder = AppInfoViewHolder(view)
        return holder

    }

    /**
     * Defaults to a no-op, so nothing happens unless a caller assigns a function.
     */
    var labelFormatter: (String) -> Unit = { }
}
