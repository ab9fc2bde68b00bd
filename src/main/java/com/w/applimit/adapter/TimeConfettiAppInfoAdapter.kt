/*
 * Shows a row of app icons, one for each package name in appList, inside another list's row. Each
 * bind clears the image, tags the view with the package name and loads the icon bitmap on a
 * background scheduler. The result is applied on the main thread only if the tag still matches,
 * because the holder may have been rebound to another package in the meantime.
 */
package com.w.applimit.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import app.listener.ClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import app.util.ScreenUtils
import com.w.applimit.R

class TimeConfettiAppInfoAdapter(val context: Context ,
                                  val appList :ArrayList<String>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val barMaxWidth = ScreenUtils.dpToPx(180)

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AppTimeConfettiInfoViewHeaderHolder
        val pckName = appList[position]
        // Clearing the image stops a recycled holder from showing the icon of the package it
        // displayed before.
        holder.iconView.setImageDrawable(null)
        // The tag records which package this holder currently shows, and the async callback
        // compares against it.
        holder.iconView.tag = pckName
        // load the icon off the main thread, then show it
        Single
            .fromCallable {
                app.icons.IconPalette.paletteExts.getPaletteItem(1, pckName).iconBitmap
            }
            .subscribeOn(SchedulerHolder.secondSingleton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Bitmap> { icon ->
                if (holder.iconView.tag == pckName) {
                    holder.iconView.setImageBitmap(icon)
                }
            })

        // Each row gets a fresh ClickListener built with 0.
        holder.itemView.setOnClickListener ( ClickListener(0))
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_app_icon, parent, false)
        return AppTimeConfettiInfoViewHeaderHolder(view)
    }

    class AppTimeConfettiInfoViewHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.app_pic)
        /**
         * This is an alias that returns the same ImageView as iconView.
         */
        val icon: ImageView get() = iconView

    }
}
