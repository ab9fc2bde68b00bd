/*
 * Shows a week's apps as RecyclerView rows, each with an icon, a title, a minute count and a
 * colored bar sized against the first item's duration. onCreateViewHolder always inflates one row
 * layout, and onBindViewHolder fills that row from weekInfoData.appList at the given position.
 * While collapsed is true and the list is longer than defaultItemCount, getItemCount caps the rows
 * at defaultItemCount, and both binding and the divider rule follow that capped count. The nested
 * formatter turns chart axis values into minute labels.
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
import chart.format.FloatLabelFormatter
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.main.WeekDetailLauncherFragment.LauncherDetailData
import com.w.applimit.ui.main.WeekDetailLauncherFragment.WeekLauncherInfo
import com.w.utilskt_appusage.adapter.MoreDataAdapter

@SuppressLint("SetTextI18n")
open class WeekAppLauncherInfoAdapter(context: Activity, val weekInfoData: WeekLauncherInfo,  weekAllTimeList: ArrayList<*>, maxWidth: Float) : MoreDataAdapter<RecyclerView.ViewHolder>() {

    val context: Context = context

    /**
     * Holds back 200dp of the given width for the icon and text, so the remainder is the width the
     * widest bar can take.
     */
    var maxWidth = maxWidth - ScreenUtils.dpToPx(200)


    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField val icon = itemView.findViewById<View>(R.id.appIcon) as ImageView
        val title = itemView.findViewById<View>(R.id.appTitle) as TextView
        @JvmField
        val usageBar = itemView.findViewById<View>(R.id.usageBar) as TextView
        val durationText = itemView.findViewById<View>(R.id.appDuration) as TextView
        val divider: View = itemView.findViewById<View>(R.id.line)

    }


    /**
     * Changing this changes getItemCount, so the adapter must be notified afterwards or
     * RecyclerView keeps its old rows.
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
            // The tag records which item this recycled holder is showing, and the callback below
            // compares it by identity.
            holder.icon.tag = appInfoData

            val duration = appInfoData.duration
            holder.durationText.text = duration.toString() + context.getString(R.string.min)

            // Load the missing icon in the background, then show it on the main thread
            if (appInfoData.icon == null)
                io.reactivex.Observable.fromCallable<LauncherDetailData> { appInfoData }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.functions.Consumer<LauncherDetailData> {
                        // Runs on the main thread and sets the image only if the holder has not
                        // been rebound to another item in the meantime.
                        if (holder.icon.tag === appInfoData) holder.icon.setImageBitmap(appInfoData.icon)
                    })


            val color = appInfoData.color
                ?: ContextCompat.getColor(App.getContext(), R.color.colorAccent)

            val usageBar = holder.usageBar
            usageBar.setViewBackground(color)
            // The first item fills maxWidth and the others scale against it: maxWidth 800, first
            // duration 40 and this duration 10 give 800 / 40 * 10 = 200 px.
            val extraWidth = (maxWidth / weekInfoData.appList.get(0).duration.toFloat()) * duration

            usageBar.width = extraWidth.toInt()

            holder.icon.setImageBitmap(appInfoData.icon)


            holder.itemView.setOnClickListener {
            }
            // Compares against the visible count, so a collapsed list hides the divider on its
            // last shown row even when more items exist.
            holder.divider.visibility = if(position != itemCount-1) View.VISIBLE else View.INVISIBLE

        }
    }


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.row_single_static_app_info, parent, false)
        var holder = AppInfoViewHolder(view)
        return holder

    }

    var labelFormatter: (String) -> Unit = { }

    class AxisLabelFormatter(val context: Context, list: ArrayList<*>) : FloatLabelFormatter() {

        override fun formatValue(value: Float): String {
            // Truncates rather than rounds, so 12.7 is shown as 12 followed by the minute string.
            val minute = value.toInt()
            return minute.toString() + context.getString(R.string.min);
        }

    }
}
