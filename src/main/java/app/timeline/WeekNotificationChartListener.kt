package app.timeline

import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.w.applimit.R
import com.w.applimit.ui.main.WeekDetailNotificationFragment
import com.w.applimit.view.TextWarpSwitcher

/**
 * Week chart selection: a picked bar shows its day and value above the chart, and no selection
 * shows the whole range again; the list below follows through [callback].
 */
class WeekNotificationChartListener(
    private val fragment: WeekDetailNotificationFragment,
    private val labels: ArrayList<String>,
    private val callback: WeekNotificationUpdater
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val index = e?.x?.toInt() ?: 0
        val value = e?.y ?: 0f
        (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text = labels.getOrElse(index) { "" }
        (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(-2, "${value.toInt()}${fragment.getString(2131821090)}")
        callback.onValueSelected(e, h)
    }

    override fun onNothingSelected() {
        (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text = fragment.getString(2131820911)
        (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
            -2,
            "${labels.size}${fragment.getString(2131820672)}"
        )
        callback.onNothingSelected()
    }
}
