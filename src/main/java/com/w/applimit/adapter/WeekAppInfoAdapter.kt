/*
 * Lists per-app usage for a week page: the app name, time used as hours and minutes, a colored bar
 * scaled against the first entry, and an icon. The row count comes from weekInfoData.appList and
 * is capped at the inherited limit while collapsed, with hasMoreItems deciding whether that cap
 * cuts anything. Icon bitmaps are fetched once on a background scheduler, stored on the entry and
 * applied only if the holder still shows it. Clicks go to an ItemClickListener built with 1, this
 * adapter and the entry.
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
import app.listener.ItemClickListener
import app.lazy.SchedulerHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.usage2.debugLog
import app.usage2.setViewBackground
import app.util.ScreenUtils
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.utilskt_appusage.adapter.MoreDataAdapter

open class WeekAppInfoAdapter(activity:Activity,
                              val weekInfoData : WeekDetailFragment.WeekInfoData
                               , weekAllTimeList : ArrayList<*>
                              ,screenWidth :Int
) : MoreDataAdapter<RecyclerView.ViewHolder>() {

    val context :Context = activity
    var barMaxWidth :Int = 0
    /**
     * When this is true, the list shows no more than limit rows. limited reads and writes this
     * same flag.
     */
    @JvmField var collapsed = true

    var limited: Boolean
        get() = collapsed
        set(value) {
            collapsed = value
        }
    /**
     * callback is a second name for this field. Its default ignores the package name.
     */
    @JvmField var onItemClick : (mPackageName:String) -> Unit = { }
    var callback: (mPackageName: String) -> Unit
        get() = onItemClick
        set(value) {
            onItemClick = value
        }

    /** The number of days the page covers, set by the fragment from WeekDataActivity.maxDays. */
    @JvmField var maxDays = 7

    init {
        // The bar may use the screen width minus 200dp.
        barMaxWidth = screenWidth-ScreenUtils.dpToPx(200);
    }

    /**
     * This is true only when the entries outnumber limit, which is the case in which collapsing
     * actually shortens the list.
     */
    final fun hasMoreItems(): Boolean {
        return weekInfoData.appList.size > limit
    }

    override final fun getItemCount(): Int {
        val weekInfoDataListSize = weekInfoData.appList.size;

        // For example, limit 5 with 8 entries shows 5 rows while collapsed and 8 when expanded.
        return  if (limited && hasMoreItems())  {
            limit
        }
        else
            weekInfoDataListSize;
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        debugLog(this, "postion $position")

        when (holder) {
            is AppInfoViewHolder -> {
                val appData = weekInfoData.appList[position]
                holder.iconView.tag = appData
                holder.nameView.text = appData.appName

                var lastTime = (appData.time).toInt();

                // The value is read as seconds. For 7384, 7384/60%60 gives 3 minutes and 7384/3600
                // gives 2 hours. Less than a minute shows usage_zero.
                val lastTimeMinute = lastTime/60%60;
                val time4 = lastTime / 60 / 60;
                val lastTimeFormat = if(time4==0 && lastTimeMinute==0)
                    context.getString(R.string.usage_zero)
                else
                    "$time4${context.getString(R.string.text_hour)}$lastTimeMinute${context.getString(R.string.text_minute)}"

                holder.usageView.text = "$lastTimeFormat"// 已用时间 h+m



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
                val day_color: Int =  appData.color ?: ContextCompat.getColor(App.AppStats.context(), R.color.palette_1)

                val barView = holder.barView
                barView.setViewBackground(day_color)

                // The first entry is the full-width reference, and it exists whenever a row is
                // bound. For example, 600 / 200 * 50 gives a 150px bar.
                val maxTime = weekInfoData.appList[0].time
                val barWidth2 = barMaxWidth;
                val i = (barWidth2 / maxTime * appData.time).toInt()
                barView.width = i

                // This is set right away, so a recycled view shows either the cached icon or
                // nothing until the load completes.
                holder.iconView.setImageBitmap(appData.icon)


                holder.itemView.setOnClickListener(ItemClickListener(1, this, appData))

                // The last visible row has no divider, and while collapsed that is position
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
        val dividerView: View = view.findViewById(R.id.line)
        /**
         * These properties return the same views as nameView, iconView and usageView under other
         * names.
         */
        val title: TextView get() = nameView
        val icon: ImageView get() = iconView
        val durationText: TextView get() = usageView
    }
}
