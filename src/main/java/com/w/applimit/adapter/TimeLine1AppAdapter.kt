/*
 * Inflates main_item_line rows into holders that expose a nested RecyclerView for app icons, a
 * title text and a total-use text. The adapter takes no data, and its context property always
 * returns null.
 */
package com.w.applimit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.w.applimit.R

class TimeLine1AppAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context :Context?
    get() = null


    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AppLineTimeInfoViewHeaderHolder

        throw NullPointerException()

    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_item_line, parent, false)
        return AppLineTimeInfoViewHeaderHolder(view)
    }

    /**
     * The nested list and both text views are found once when the row is created.
     */
    class AppLineTimeInfoViewHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appsView: RecyclerView = view.findViewById(R.id.app_grids)
        val titleView: TextView = view.findViewById(R.id.icon)
        val timeView: TextView = view.findViewById(R.id.time_all_use)
    }
}
