/*
 * Keeps the week detail app list in step with the bar chart selection. A selected bar shows one
 * day's usage grouped by app, and clearing the selection shows the whole week. Both paths build
 * the new list with the fragment's groupByApp, diff it against weekInfo.appList and dispatch the
 * changes to the adapter of rv_item_days_detail. They then swap the list contents and set the
 * adapter back to limited. The collapse label and the gradient are shown together, and only while
 * the adapter reports more items.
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
import com.w.applimit.adapter.WeekAppInfoAdapter
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.applimit.utils.DiffCallBackWeekDetail
import app.usage.PkgUsageInfo

class WeekDetailUpdater(private val fragment: WeekDetailFragment): OnChartValueSelectedListener {
    override fun onNothingSelected() {
        // Every day's records are merged into one list; a null usageStatsWeekList leaves it empty,
        // so the grouping and the shown list become empty.
        val newList=ArrayList<PkgUsageInfo>()
        fragment.usageStatsWeekList?.forEach {
            newList.addAll(it)
        }
        val newMap=fragment.groupByApp(newList)
        // The diff needs appList while it still holds the old rows, which is why clearing and
        // refilling come only after the updates are dispatched; move detection is on.
        val diffcallback=DiffCallBackWeekDetail(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).limited=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // The entry's x is truncated to a day index, so x 3.0 reads the fourth day and a null
        // entry reads day 0; usageStatsWeekList must be non-null and hold that index, or this
        // throws.
        val newMap=fragment.groupByApp(fragment.usageStatsWeekList!![e?.x?.toInt() ?: 0])
        val diffcallback=DiffCallBackWeekDetail(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).limited=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
}
