/*
 * Updates the weekly launcher detail list to match the chart selection. A tapped bar narrows the
 * list to that day's launches grouped by app, and clearing the selection regroups the whole week.
 * Each path diffs the new grouping against weekInfo.appList with DiffCallBackLauncher, dispatches
 * the result to the rv_item_days_detail adapter, and only then replaces the list contents.
 * Afterwards the adapter is set to collapsed, and the collapse label and the gradient both follow
 * hasMoreItems.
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
import com.w.applimit.adapter.WeekAppLauncherInfoAdapter
import com.w.applimit.ui.main.WeekDetailLauncherFragment
import com.w.applimit.utils.DiffCallBackLauncher
import app.usage.PkgUsageInfo

class WeekLauncherUpdater(private val fragment: WeekDetailLauncherFragment): OnChartValueSelectedListener {
    override fun onNothingSelected() {
        // All days are flattened into one list before grouping; if usageStatsWeekList is null
        // nothing is added, and the week view ends up empty.
        val newList=ArrayList<PkgUsageInfo>()
        fragment.usageStatsWeekList?.forEach {
            newList.addAll(it)
        }
        val newMap=fragment.groupByApp(newList)
        val diffcallback=DiffCallBackLauncher(fragment.weekInfo.appList,newMap)
        // The old rows must still be in appList when the diff runs, so clear and addAll have to
        // stay after dispatchUpdatesTo; moves are detected too.
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // x is truncated to a day index, so 2.0 selects the third day's list and a null entry
        // falls back to index 0; the week list must be non-null and long enough, or this throws.
        val newMap=fragment.groupByApp(fragment.usageStatsWeekList!![e?.x?.toInt() ?: 0])
        val diffcallback=DiffCallBackLauncher(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppLauncherInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
}
