/*
 * Gathers chart helpers under one object. Each method only forwards its arguments to the package's
 * top-level chart functions.
 */
package app.usage2

import android.content.Context
import com.github.mikephil.charting.charts.BarChart

typealias ChartValueFormatter = SuffixAxisFormatter

typealias ValueAnimatorHolder = usage.FloatAnimator

object ChartHelper {
    /**
     * The full package path is needed because this method's own name would otherwise shadow the
     * top-level function.
     */
    fun SafeLabelAxisFormatter(context: Context, labels: ArrayList<String>) =
        app.usage2.SafeLabelAxisFormatter(context, labels)

    fun setupDailyChart(barChart: BarChart, hours: ArrayList<String>, yAxisValue: List<Float>, color: Int?) =
        app.usage2.setupDailyChart(barChart, hours, yAxisValue, color)

    /**
     * Passes a fresh ArrayList copy of usage.
     */
    fun setupDurationChart(chart: BarChart, hours: ArrayList<String>, usage: List<Float>) =
        setupDurationChartDefault(chart, hours, ArrayList(usage))
}
