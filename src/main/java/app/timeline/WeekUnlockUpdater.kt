/*
 * Switches the weekly unlock detail list between one day and the whole week as chart bars are
 * selected and cleared. The new grouping comes from the fragment's groupByApp. It is compared with
 * weekInfo.appList through DiffCallBackUnlcok, and the changes go to the rv_item_days_detail
 * adapter before appList is overwritten in place. Each update ends with the adapter collapsed, and
 * the collapse label and the gradient visible only when hasMoreItems says rows are hidden.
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
import com.w.applimit.adapter.WeekAppUnlockInfoAdapter
import com.w.applimit.ui.main.WeekDetailUnlockFragment
import com.w.applimit.utils.DiffCallBackUnlcok
import app.usage.AppEvent

class WeekUnlockUpdater(private val fragment: WeekDetailUnlockFragment): OnChartValueSelectedListener {
    override fun onNothingSelected() {
        // Events from every day are pooled into one list; when usageStatsWeekList is null the pool
        // stays empty and the list shows nothing.
        val newList=ArrayList<AppEvent>()
        fragment.usageStatsWeekList?.forEach {
            newList.addAll(it)
        }
        val newMap=fragment.groupByApp(newList)
        // appList has to keep its previous rows until the diff is dispatched, or the adapter would
        // get wrong change notices; moves are detected.
        val diffcallback=DiffCallBackUnlcok(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Truncating x gives the day index, so 1.0 shows the second day and a null entry shows day
        // 0; the week list must be non-null and contain that index, or this throws.
        val newMap=fragment.groupByApp(fragment.usageStatsWeekList!![e?.x?.toInt() ?: 0])
        val diffcallback=DiffCallBackUnlcok(fragment.weekInfo.appList,newMap)
        val diffResult= DiffUtil.calculateDiff(diffcallback,true)
        diffResult.dispatchUpdatesTo(fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter!!)
        fragment.weekInfo.appList.clear()
        fragment.weekInfo.appList.addAll(newMap)
        (fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).collapsed=true
        fragment.requireView().findViewById<TextView>(R.id.tv_collapse)!!.visibility=if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
        fragment.requireView().findViewById<View>(R.id.v_gradient)!!.visibility= if((fragment.requireView().findViewById<RecyclerView>(R.id.rv_item_days_detail)!!.adapter as WeekAppUnlockInfoAdapter).hasMoreItems()) {View.VISIBLE} else {View.GONE}
    }
}
