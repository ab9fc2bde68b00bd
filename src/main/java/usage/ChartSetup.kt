/*
 * Kotlin functions in package usage that pass their arguments to the app.usage2 chart setups; the
 * duration chart gets usage copied into an ArrayList.
 */
package usage

import com.github.mikephil.charting.charts.BarChart

fun setupDailyChart(barChart: BarChart, hours: ArrayList<String>, yAxisValue: List<Float>, color: Int?) =
    app.usage2.setupDailyChart(barChart, hours, yAxisValue, color)

fun setupDurationChart(barChart: BarChart, hours: ArrayList<String>, usage: List<Float>, color: Int?, defaultMax: Int) =
    app.usage2.setupDurationChart(barChart, hours, ArrayList(usage), color, defaultMax)
