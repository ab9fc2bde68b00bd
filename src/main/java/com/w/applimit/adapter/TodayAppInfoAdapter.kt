/*
 * Lists per-app usage for one day: the app name, time used in hours and minutes, foreground
 * service time, a colored bar scaled against the first entry, and an icon. Rows come from
 * weekInfoData.appList, and while collapsed their number is capped at the limit inherited from
 * MoreDataAdapter. Icons are loaded once on a background scheduler and cached on the app entry, so
 * later binds reuse them. Clicks go to a DispatchClickListener that receives this adapter and the
 * entry.
 */
package com.w.applimit.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import app.listener.DispatchClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.usage2.TimeUtils
import app.usage2.debugLog
import app.usage2.setViewBackground
import app.util.ScreenUtils
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.main.TodayDetailFragment
import com.w.utilskt_appusage.adapter.MoreDataAdapter

open class TodayAppInfoAdapter(activity:Activity,
    val weekInfoData : TodayDetailFragment.WeekInfoData
    ,screenWidth :Int
) : MoreDataAdapter<RecyclerView.ViewHolder>() {

    val context :Context = activity
    var barMaxWidth :Int = 0
    /**
     * When this is true, at most limit rows are shown. limited is another name for the same flag.
     */
    @JvmField var collapsed = true

    var limited: Boolean
        get() = collapsed
        set(value) {
            collapsed = value
        }
    /**
     * The function is stored in a field and is also reached through callback. By default it does
     * nothing.
     */
    @JvmField var onItemClick : (mPackageName:String) -> Unit = { }
    var callback: (mPackageName: String) -> Unit
        get() = onItemClick
        set(value) {
            onItemClick = value
        }

    /** The number of days the page covers, set by the fragment from WeekDataActivity.maxDays. */
    @JvmField var dayCount = 7

    init {
        // The space for the bar is the screen width minus 200dp, fixed at construction.
        barMaxWidth = screenWidth-ScreenUtils.dpToPx(200);
    }


    final override fun getItemCount(): Int {
        // For example, with limit 5 and 12 apps there are 5 rows while collapsed and 12 once
        // expanded. A list no longer than limit is never cut.
        return  if (limited && weekInfoData.appList.size > limit)  {
            limit
        }
        else weekInfoData.appList.size
    }


    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        debugLog(this, "postion $position")

        when (holder) {
            is AppInfoViewHolder -> {
                val appData = weekInfoData.appList[position]
                holder.iconView.tag = appData
                holder.nameView.text = appData.appName

                // time is treated as seconds. For 3725, 3725/60%60 gives 2 minutes and 3725/3600
                // gives 1 hour, shown as 1, the hour string, 2, the minute string. Anything under
                // one minute shows usage_zero.
                val lastTime = (appData.time).toInt();
                val lastTimeMinute = lastTime/60%60;
                val time4 = lastTime / 60 / 60;
                val lastTimeFormat = if(time4==0 && lastTimeMinute==0)
                    context.getString(R.string.usage_zero)
                else
                    "$time4${context.getString(R.string.text_hour)}$lastTimeMinute${context.getString(R.string.text_minute)}"
                holder.usageView.text = "$lastTimeFormat"// 已用时间 h+m

                //============服务
                val dateView = holder.dateView

                val foreGroundServiceCount = appData.foreGroundServiceCount
                // With no foreground service the detail line is hidden. Otherwise it is set
                // visible again, because holders are recycled.
                if (foreGroundServiceCount ==0) dateView.visibility = View.GONE
                else {
                    dateView.visibility = View.VISIBLE
                    val lastTime = appData.foreGroundServiceTime
                    val formatTime = TimeUtils.formatTime(context, (lastTime))
                    dateView.text = "$formatTime${context.getString(R.string.text_times_service)}"
                }

                //================ICON展示
                if (appData.icon == null) {
                    Single
                        .fromCallable {
                            app.icons.IconPalette.paletteExts.getPaletteItem(1, appData.packageName!!).iconBitmap
                        }
                        .subscribeOn(SchedulerHolder.secondSingleton)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(io.reactivex.functions.Consumer<Bitmap> { icon ->
                            appData.icon = icon
                            if (holder.iconView.tag === appData) holder.iconView.setImageBitmap(icon)
                        })
                }
                //=======================bar展示
                val color = appData.color
                val day_color: Int =  color ?: ContextCompat.getColor(App.AppStats.context(), R.color.palette_1)

                val barView = holder.barView
                barView.setViewBackground(day_color)
                // The first entry's time is the full-width reference, and the entry exists because
                // binds happen only for positions below itemCount. For example, barMaxWidth 600,
                // maxTime 300 and time 150 give 600/300*150 = 300px.
                val maxTime = weekInfoData.appList[0].time
                val i = (barMaxWidth / maxTime * appData.time).toInt()
                barView.width = i

                // This runs before the async load finishes, so a null icon clears the recycled
                // image until the callback sets the bitmap.
                holder.iconView.setImageBitmap(appData.icon)


                holder.itemView.setOnClickListener(DispatchClickListener(0, this, appData))

                // The divider is hidden under the last shown row, which while collapsed is row
                // limit-1.
                val line = if(position == itemCount-1)View.INVISIBLE;else View.VISIBLE
                holder. dividerView.visibility = line
            }
        }
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_day, parent, false)
        return AppInfoViewHolder(view)
    }


    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.app_icon)
        val nameView: TextView = view.findViewById(R.id.app_name)
        val barView: TextView = view.findViewById(R.id.app_usage_time_pic_id)
        val usageView: TextView = view.findViewById(R.id.app_usage_time_id)
        val dateView: TextView = view.findViewById(R.id.app_detail)
        val dividerView: View = view.findViewById(R.id.line)
        @JvmField val icon: ImageView = iconView
        @JvmField val usageBar: TextView = barView
    }
}
