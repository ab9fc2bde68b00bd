/*
 * Syncs the weekly notification detail list with the chart: a selected bar shows that day's
 * notification events grouped by app, and no selection shows the full week. Both paths diff the
 * new grouping against weekInfo.appList with DiffCallBackNotification and send the changes to the
 * rv_item_days_detail adapter. They then rewrite appList in place and collapse the adapter. The
 * collapse label and the gradient appear only when hasMoreItems is true, and they disappear
 * together otherwise.
 */
package app.timeline

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.w.applimit.R
import com.w.applimit.adapter.WeekAppNotificationInfoAdapter
import com.w.applimit.ui.main.WeekDetailNotificationFragment
import com.w.applimit.utils.DiffCallBackNotification
import app.usage.AppEvent

class WeekNotificationUpdater(private val fragment: WeekDetailNotificationFragment): OnChartValueSelectedListener {
    override fun onNothingSelected() {
        // The per-day AppEvent lists are concatenated in day order; a null usageStatsWeekList
        // gives an empty list and therefore an empty grouping.
        val newList=ArrayList<AppEvent>()
        fragment.usageStatsWeekList?.forEach {
            newList.addAll(it)
        }
        val newMap=fragment.groupByApp(newList)
        // Diffing reads the old appList, so the list may only be cleared and refilled after the
        // result has been dispatched; move detection is enabled.
        val diffcallback=DiffCallBackNotification(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // The bar's x becomes a day index by truncation, so 5.0 picks the sixth day and a null
        // entry picks day 0; a null week list or a missing index throws.
        val newMap=fragment.groupByApp(fragment.usageStatsWeekList!![e?.x?.toInt() ?: 0])
        val diffcallback=DiffCallBackNotification(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppNotificationInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
}
