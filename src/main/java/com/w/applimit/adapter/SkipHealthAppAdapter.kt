/*
 * Shows apps as rows that the user taps to mark or unmark, keeping the mark in each item's time
 * field. A tap flips time and rebinds that row. The bind colours the row mint_green when time is 1
 * and status_background otherwise. Icons the item does not hold are loaded off the main thread and
 * shown only if the row still carries that package's tag.
 */
package com.w.applimit.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.SkipHealthAppListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import java.util.concurrent.Callable

class SkipHealthAppAdapter(
    val activity: SkipHealthAppListActivity,
    private val appInfoList: ArrayList<SkipHealthAppListActivity.AppLimitationItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val context: android.content.Context = activity

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        context.packageManager
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_check_select, parent, false)
        val appInfoViewHolder = AppInfoViewHolder(inflate)
        return appInfoViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appLimitItem = appInfoList[position]
        val context = holder.itemView.context
        if (holder is AppInfoViewHolder) {
            // A time of 1 becomes 0, and any other value, including 0 or -1, becomes 1.
            // notifyItemChanged then rebinds the row at the position captured at bind time, so the
            // colour follows.
            val onClickListener = View.OnClickListener {
                appLimitItem.time = if (appLimitItem.time == 1L) 0L else 1L
                notifyItemChanged(position)
            }
            holder.clickView.setOnClickListener(onClickListener)
            val isLimited = appLimitItem.time == 1L
            holder.clickView.setBackgroundColor(
                ContextCompat.getColor(
                    App.appStats(),
                    if (isLimited) R.color.mint_green else R.color.status_background
                )
            )
            val iconView = holder.iconView
            iconView.visibility = View.VISIBLE
            holder.nameView.text = appLimitItem.appName
            // The description line is hidden on every row.
            holder.descView.visibility = View.GONE

            val icon = appLimitItem.icon
            // The tag is set before the load starts, so the callback can tell whether the view was
            // recycled for another package.
            iconView.tag = appLimitItem.packageName
            if (icon == null) {
                // The bitmap is not stored on the item, so each rebind, including the one after
                // every tap, loads the icon again. The error argument is ignored.
                Single.fromCallable(Callable<Bitmap> {
                    App.appStats().packageManager.getApplicationIcon(appLimitItem.packageName).toBitmap()
                })
                    .subscribeOn(SchedulerHolder.secondSingleton)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.functions.BiConsumer<Bitmap, Throwable> { bitmap, _ ->
                        if (holder.iconView.tag == appLimitItem.packageName) {
                            holder.iconView.setImageBitmap(bitmap)
                        }
                    })
            } else {
                iconView.setImageBitmap(icon)
            }
        }
    }

    override fun getItemCount(): Int {
        return appInfoList.size
    }

    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.app_name)
        val descView: TextView = view.findViewById(R.id.app_desc)
        val iconView: ImageView = view.findViewById(R.id.icon_image)
        val clickView: View = view.findViewById(R.id.item_span)
    }

}
