/*
 * Lists package names, each with a switch that shows and edits membership in the shared
 * AppListHolder package list. Labels are resolved synchronously through the PackageManager saved
 * when holders are created, falling back to the raw package name. Icons are loaded off the main
 * thread on every bind. The switch listener is replaced on each bind, so a recycled row changes
 * the package it currently shows.
 */
package com.w.applimit.adapter

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.lazy.SchedulerHolder
import app.usage2.AppListHolder
import com.w.applimit.App
import com.w.applimit.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import java.util.concurrent.Callable

class ExAppAdapter(
    private val packageNames: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the first holder is created. While it is null, rows use their package name
     * as the label.
     */
    var packageManager: PackageManager? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        packageManager = parent.context.packageManager
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_extra_app, parent, false)
        return AppInfoViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val packageName = packageNames[position]
        if (holder is AppInfoViewHolder) {
            val iconView = holder.iconView
            val context = iconView.context
            // Membership is read on each bind, so the switch shows the list as it stands at bind
            // time.
            val isChecked: Boolean = packageName in AppListHolder.packageList
            val switchView = holder.switchView
            // Drop the listener of the previously bound package before restoring the state
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = isChecked
            iconView.visibility = View.VISIBLE
            iconView.tag = packageName
            // The package name is the label when no PackageManager or applicationInfo is
            // available, or the package is not installed.
            var appLabel: CharSequence = packageName
            val pm = packageManager
            if (pm != null) {
                // A package that is not installed yields null here, which leaves the package name
                // as the label.
                val packageInfo = try {
                    pm.getPackageInfo(packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                packageInfo?.let {
                    it.applicationInfo?.let { ai ->
                        appLabel = ai.loadLabel(packageManager!!) ?: packageName
                    }
                }
            }
            holder.nameView.text = appLabel
            // Attached after isChecked is restored, so binding itself does not add or remove a
            // package. User toggles are what reach AppListHolder.
            switchView.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    AppListHolder.addPack(packageName)
                } else {
                    AppListHolder.removePack(packageName)
                }
            }
            // Nothing is cached here: each bind starts a new load. The result is dropped if the
            // view has since been tagged with another package, and the error argument is ignored.
            Single.fromCallable(Callable<Bitmap> {
                App.appStats().packageManager.getApplicationIcon(packageName).toBitmap()
            })
                .subscribeOn(SchedulerHolder.secondSingleton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.BiConsumer<Bitmap, Throwable> { bitmap, _ ->
                    if (holder.iconView.tag == packageName) holder.iconView.setImageBitmap(bitmap)
                })
        }
    }

    override fun getItemCount(): Int {
        return packageNames.size
    }

    inner class AppInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val switchView: SwitchCompat = view.findViewById(R.id.switch_view)
        val nameView: TextView = view.findViewById(R.id.ex_app_name)
        @JvmField
        val iconView: ImageView = view.findViewById(R.id.ex_app_icon)
    }
}
