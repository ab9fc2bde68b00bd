/*
 * Selection listener for the week detail charts. A shared base writes either the picked day's
 * label and value, or a range summary when nothing is picked, into the fragment's hint and total
 * views, then passes the event on to the callback. Each subclass fixes its own no-selection hint;
 * the use-time one also formats values as durations.
 */
package app.timeline

import android.widget.TextView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.w.applimit.R
import com.w.applimit.ui.main.WeekBaseFragment
import com.w.applimit.ui.main.WeekDetailFragment
import com.w.applimit.ui.main.WeekDetailLauncherFragment
import com.w.applimit.ui.main.WeekDetailNotificationFragment
import com.w.applimit.ui.main.WeekDetailUnlockFragment
import com.w.applimit.view.TextWarpSwitcher
import app.usage2.TimeUtils

/**
 * Week chart selection: a picked bar shows its day and value above the chart, and no selection
 * shows the whole range again (hint [nothingText]); the list below follows through [callback].
 */
open class WeekChartListener(
    private val fragment: WeekBaseFragment,
    private val labels: ArrayList<String>,
    private val callback: OnChartValueSelectedListener,
    private val nothingText: Int
) : OnChartValueSelectedListener {
    /** A picked bar's value as shown above the chart: a count by default. */
    open fun valueText(value: Float): String = "${value.toInt()}${fragment.getString(2131821090)}"

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // A null entry falls back to index 0 and value 0; x is truncated to pick the label, so x =
        // 2.7 picks labels[2], and an index outside labels leaves the hint empty.
        val index = e?.x?.toInt() ?: 0
        val value = e?.y ?: 0f
        (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text = labels.getOrElse(index) { "" }
        (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(-2, valueText(value))
        // The callback gets the same entry and highlight only after the header views are updated.
        callback.onValueSelected(e, h)
    }

    /**
     * With no selection the total shows the label count followed by a string resource, so seven
     * labels give "7" plus that text.
     */
    override fun onNothingSelected() {
        (fragment.findCachedViewById(R.id.chart_current_select_hint) as TextView).text = fragment.getString(nothingText)
        (fragment.findCachedViewById(R.id.totalusetime) as TextWarpSwitcher).switchText(
            -2,
            "${labels.size}${fragment.getString(2131820672)}"
        )
        callback.onNothingSelected()
    }
}

/** Week use time: the value is a duration. */
class WeekDetailChartListener(
    private val fragment: WeekDetailFragment,
    labels: ArrayList<String>,
    callback: WeekDetailUpdater
) : WeekChartListener(fragment, labels, callback, 2131821280) {
    /**
     * Values go through TimeUtils.formatDuration with the fragment's activity instead of being
     * shown as whole counts.
     */
    override fun valueText(value: Float): String = TimeUtils.formatDuration(fragment.activity, value).toString()
}

/**
 * Only the no-selection hint resource differs here; values stay whole counts.
 */
class WeekLauncherChartListener(fragment: WeekDetailLauncherFragment, labels: ArrayList<String>, callback: WeekLauncherUpdater) :
    WeekChartListener(fragment, labels, callback, 2131820800)

class WeekNotificationChartListener(fragment: WeekDetailNotificationFragment, labels: ArrayList<String>, callback: WeekNotificationUpdater) :
    WeekChartListener(fragment, labels, callback, 2131820911)

class WeekUnlockChartListener(fragment: WeekDetailUnlockFragment, labels: ArrayList<String>, callback: WeekUnlockUpdater) :
    WeekChartListener(fragment, labels, callback, 2131821271)
