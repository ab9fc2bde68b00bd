/*
 * Reacts to taps on a chart of time grids by showing the tapped grid's time range and use time,
 * and by loading that grid's apps into the list below the chart. A selection reads the TimeGrid
 * stored as the entry's data and turns its start time into a range that ends five minutes later.
 * It then picks a use-time label, refills timeSlots, refreshes the rv_time_grids adapter and
 * vibrates through the fragment. Clearing the selection changes nothing.
 */
package app.timeline

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.w.applimit.R
import com.w.applimit.ui.main.TimeConfettiFragment

class TimeGridUpdater(
    private val fragment: TimeConfettiFragment,
    private val timeSlots: ArrayList<String>,
) : OnChartValueSelectedListener {
    override fun onNothingSelected() {
    }


    override fun onValueSelected(e: Entry, h: Highlight) {
        // The entry's data must be a TimeConfettiFragment.TimeGrid whose timeString splits on ":"
        // into at least two integer parts, or this throws.
        val gote= (e.data as TimeConfettiFragment.TimeGrid).timeString
        val goted=gote.split(":").map { it.toInt() }
        val H=goted[0]
        val M=goted[1]
        // each grid covers five minutes starting at its own time
        var newM=M+5
        var newH=H
        // Minutes roll over into the next hour, so a 10:55 grid ends at 11:00.
        if(newM>=60){
            newM=0
            newH+=1
        }
        var time=fragment.requireContext().getString(R.string.TimeConfettiFragmentLau1)
        // Branch order matters: 0.0 takes the Lau4 label, above 290 shows a fixed 5, above 60
        // shows useTime/60 truncated (150 gives 2), and anything else keeps the Lau1 default. So
        // 295 shows 5 where plain division would give 4.
        when {
            (e.data as TimeConfettiFragment.TimeGrid).useTime==0.0 -> {time=fragment.requireContext().getString(R.string.TimeConfettiFragmentLau4)}
            (e.data as TimeConfettiFragment.TimeGrid).useTime>290 -> {time=5.toString()+fragment.requireContext().getString(R.string.TimeConfettiFragmentShape1Lab7)}
            (e.data as TimeConfettiFragment.TimeGrid).useTime>60 -> {time=((e.data as TimeConfettiFragment.TimeGrid).useTime/60).toInt().toString()+fragment.requireContext().getString(R.string.TimeConfettiFragmentShape1Lab7)}
        }
        fragment.requireView().findViewById<TextView>(R.id.tv_detail_select_date)!!.text="${H.twoDigits()}:${M.twoDigits()}-${newH.twoDigits()}:${newM.twoDigits()} ${fragment.requireActivity().getString(R.string.ConfettiFragmentLau2)}${time}"
        // The list is cleared and refilled in place rather than replaced, so anything holding this
        // same list sees the grid's apps; the adapter is then told to rebind every row.
        timeSlots.clear()
        timeSlots.addAll((e.data as TimeConfettiFragment.TimeGrid).appList)
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_time_grids)!!.adapter?.notifyDataSetChanged()
        TimeConfettiFragment.vibrate(fragment)
    }

    companion object {
        /**
         * Pads single-digit values with a leading zero, so 7 becomes "07" and 12 stays "12".
         */
        private fun Int.twoDigits(): String {
            if(this<10){
                return "0${this}"
            }else{
                return "${this}"
            }
        }
    }
}
