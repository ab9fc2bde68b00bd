/*
 * Binds a list of app items to checkbox rows and records which apps the user picks. Each bind
 * turns the item's time into the checkbox and enabled state. It then installs a listener that
 * writes the user's choice back into the same item object, so the caller sees selections in the
 * list it passed in. A tap on the row toggles the checkbox, so row taps and box taps take the same
 * path. Icons the item does not already hold are loaded off the main thread and shown only if the
 * row still displays that package.
 */
package com.w.applimit.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import app.usage2.debugLog
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.CheckAppListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Each item's time sets the row state: 1 shows it checked, -1 disables the row, and any other
 * value leaves it unchecked and enabled. The user's choice is written to isSelected, which sets time to 1 or 0.
 */
class CheckAppSelectAdapter(
    val activity: Activity,
    private val appInfoList: ArrayList<CheckAppListActivity.AppLimitItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        parent.context.packageManager
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_app_check_select, parent, false)
        return AppInfoViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appLimitItem = appInfoList[position]
        val context = holder.itemView.context
        if (holder is AppInfoViewHolder) {
            // Toggling the checkbox fires whichever change listener is installed at that moment,
            // so a row tap ends in the isSelected write below.
            holder.itemView.setOnClickListener {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
            // No-op listener so that restoring the checked state does not report a change
            holder.checkBox.setOnCheckedChangeListener { _, _ -> }
            holder.checkBox.isChecked = appLimitItem.time == 1L
            (holder.checkBox.parent as View).isEnabled = appLimitItem.time != -1L
            holder.checkBox.isEnabled = appLimitItem.time != -1L
            holder.itemView.isEnabled = appLimitItem.time != -1L

            // Installed only after the restored state is set, so binding does not write
            // isSelected. Each write is skipped when the item already holds that value.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                debugLog("onCheckedChanged $isChecked holder null ${holder == null} holder hash ${holder.hashCode()}")
                if(isChecked) {
                    if(!appLimitItem.isSelected) {
                        appLimitItem.isSelected = true
                    }
                }else {
                    if(appLimitItem.isSelected) {
                        appLimitItem.isSelected = false
                    }
                }
            }

            val iconView = holder.iconView
            iconView.visibility = View.VISIBLE
            // The tag lets the icon callback check that this recycled view still shows the same
            // package.
            iconView.tag = appLimitItem.packageName
            holder.appNameView.text = appLimitItem.appName
            val icon = appLimitItem.icon
            if (icon == null) {
                // Cleared first so a recycled view does not keep the previous row's icon while the
                // new one loads.
                iconView.setImageBitmap(null)
                // The bitmap is not stored on the item, so every bind of an item without an icon
                // loads it again. The error argument is ignored.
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
        val appNameView: TextView = view.findViewById(R.id.app_name)
        @JvmField val iconView: ImageView = view.findViewById(R.id.icon_image)
        @JvmField val checkBox: AppCompatCheckBox = view.findViewById(R.id.check_box)
    }

}
