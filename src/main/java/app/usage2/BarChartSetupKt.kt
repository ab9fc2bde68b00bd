/*
 * Configures MPAndroidChart bar charts for two kinds of view. The first is per-hour usage in
 * minutes, handled by setupDailyChart and setupHourlyChart, which run identical steps. The second
 * is per-day duration in seconds, handled by setupDurationChart: its Y axis is rounded up to whole
 * hours and it draws a line at the average of the non-zero days. Each setup replaces the renderer,
 * installs a marker, and styles both axes and the legend with theme colors taken from the app
 * context. It then hands the values to setBarData before adjusting offsets and making a final
 * chart call. setBarData either refreshes the chart's existing first data set in place or builds
 * and assigns a new one.
 */
package app.usage2

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.chart.BarChartRenderer
import app.util.Logger
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.w.applimit.App
import com.w.applimit.R
import kotlin.math.ceil
import kotlin.math.max

/**
 * 设置按小时统计的柱状图。
 *
 * @param barChart 图表。
 * @param hours X 轴的横坐标 小时。
 * @param yAxisValue Y 轴的数值。
 */
public fun setupDailyChart(
    barChart: BarChart,
    hours: ArrayList<String>,
    yAxisValue: List<Float>,
    @ColorInt
    color: Int?
) {

    // A new BarChartRenderer is built from the chart's own animator and viewport handler on every
    // setup call, replacing whatever renderer the chart had.
    barChart.renderer = BarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler)

    /* 隐藏 Description 文本 */
    barChart.description.isEnabled = false

    /* 允许双指缩放 */
    barChart.setPinchZoom(true);
    barChart.setScaleYEnabled(false);
    barChart.setScaleXEnabled(false);
    // setScaleEnabled(false) turns scaling off on both axes, after the per-axis switches above.
    barChart.setScaleEnabled(false);

    /* 设置将显示在点击Value时的标记 */

    val mv = ChartMarker(barChart.context, hours)
    // The marker is built with the hour labels, and mv.chartView links it back to this chart.
    barChart.marker = mv
    mv.chartView = barChart

    /* X 轴设置 */

    val xAxis = barChart.xAxis
    xAxis.G = 2
    xAxis.r = false
    xAxis.k()

    // Bars sit at x = 0..n-1, so HourAxisFormatter maps each index back to the hours entry at that
    // index.
    xAxis.valueFormatter = HourAxisFormatter(barChart.context, hours)

    // force = true places exactly four evenly spaced labels, whether or not they line up with a
    // bar.
    xAxis.setLabelCount(4, true)

    xAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)
    xAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    xAxis.axisLineColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)


    /* Y 轴设置 */

    // 右侧 Y 轴不显示
    barChart.axisRight.isEnabled = false

    // 左侧 Y 轴
    val yAxis = barChart.axisLeft
    yAxis.r = true
    yAxis.s = false
    yAxis.d()
    yAxis.h()

    // An empty list gives 0 as the maximum instead of null.
    val max = yAxisValue.maxOrNull() ?: 0F
    yAxis.axisMaximum = Logger.v(max)
    yAxis.setLabelCount(4, true)

    yAxis.isEnabled = true
    yAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    yAxis.j(0F)
    yAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)

    // Y values print as whole minutes, so 42.7 shows as 42 followed by the minute string.
    yAxis.valueFormatter = MinuteAxisFormatter(barChart.context, hours)

    /* 图例设置 */
    val l = barChart.legend
    l.i = 1
    l.j = 1
    l.k = false
    l.l = 1
    l.m = 4
    l.n = 0f
    l.a(16f)

    // setBarData turns each value into a bar at its index, then refreshes the existing data set or
    // creates a new one.
    setBarData(barChart, yAxisValue, color)

    barChart.extraBottomOffset = 10f
    barChart.extraTopOffset = 0f

    // setFitBars(true) pads the X range by half a bar width so the first and last bars are not
    // clipped.
    barChart.setFitBars(true)

    barChart.e()
}

/**
 * 设置每日使用时长图表的图表。
 *
 * @param barChart 图表。
 * @param hours X 轴的标签。
 * @param usage Y 轴的数值 使用时长（秒）。
 */
fun setupDurationChart(
    barChart: BarChart,
    hours: ArrayList<String>,
    usage: List<Float>,
    @ColorInt
    color: Int?,
    defaultMax: Int
) {
    barChart.renderer = BarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler)

    /* 隐藏 Description 文本 */
    barChart.description.isEnabled = false

    /* 允许双指缩放 */
    barChart.setPinchZoom(true);
    barChart.setScaleYEnabled(false);
    barChart.setScaleXEnabled(false);
    barChart.setScaleEnabled(false);

    /* 设置将显示在点击Value时的标记 */
    val mv = ChartMarkerView(barChart.context)

    barChart.marker = mv
    mv.chartView = barChart

    /* X 轴设置 */
    val xAxis = barChart.xAxis
    xAxis.G = 2
    xAxis.r = false
    xAxis.k()

    // Day labels come straight from hours by index, with "-" for any index the list does not have.
    xAxis.valueFormatter = SafeLabelAxisFormatter(barChart.context, hours)

    // force = false lets the library choose up to seven labels at its own spacing.
    xAxis.setLabelCount(7, false)

    xAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)
    xAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    xAxis.axisLineColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)

    /* Y 轴设置 */
    // 右侧 Y 轴不显示
    barChart.axisRight.isEnabled = false

    // 左侧 Y 轴
    val yAxis = barChart.axisLeft
    yAxis.r = true
    yAxis.s = false
    yAxis.d()
    yAxis.h()


    val max = (usage.maxOrNull() ?: 0F)
    // 按整小时向上取整，且不小于 defaultMax 小时
    val axisMax = max(ceil(max / 3600.0).toFloat(), defaultMax.toFloat())
    yAxis.axisMaximum = 3600 * axisMax;

    // Below four hours the axis gets axisMax + 1 forced labels, one per whole hour, so 3 hours
    // gives labels at 0, 1, 2 and 3 h. From four hours up it uses four evenly spaced labels.
    if (axisMax < 4f) yAxis.setLabelCount(axisMax.toInt() + 1, true) else yAxis.setLabelCount(4, true)


    yAxis.isEnabled = true
    yAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    yAxis.j(0F)
    yAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)

    yAxis.valueFormatter = DurationAxisFormatter(barChart.context, ArrayList())

    // 显示平均使用记录
    try {

        // Zero entries are dropped so idle days do not pull the average down. For example, [3600,
        // 0, 5400] averages only the two non-zero values, giving 4500 s.
        val filtered = ArrayList<Number>(); usage.forEach { if (it.toFloat() != 0f) filtered.add(it) }

        val averageValue = filtered.sumByDouble { it.toFloat().toDouble() }.div(filtered.size)
        val average = averageValue.toInt()
        // 4500 s renders as 1 plus the hour string plus 15 plus the minute string. Whole hours
        // come from average / 3600 and leftover minutes from (average / 60) % 60.
        val averageHuman = "${average / 3600}${barChart.context.getString(R.string.hour)}${average.div(60) % 60}${barChart.context.getString(R.string.minute)}"

        // The limit line sits at the unrounded average in seconds and is labeled with the readable
        // text.
        val filled = LimitLine(averageValue.toFloat(), averageHuman).apply {
            c()
            a(10F)
            textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)
            h = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)
            b()
        }
        yAxis.v.clear()
        yAxis.b(filled)


    } catch (ex: Exception) {
        // Any exception while building the average line is printed and swallowed, so the rest of
        // the chart setup still runs.
        ex.printStackTrace()
    }


    /* 图例设置 */
    val l = barChart.legend
    l.i = 1
    l.j = 1
    l.k = false
    l.l = 1
    l.m = 4
    l.n = 0f
    l.a(16f)

    setBarData(barChart, usage, color)

    barChart.extraBottomOffset = 10f
    barChart.extraTopOffset = 0f

    barChart.setFitBars(true)

    barChart.e()
}


/**
 * Passes no custom color, so setBarData falls back to colorPrimaryLight, and asks for a Y axis of
 * at least three hours.
 */
fun setupDurationChartDefault(
    chart: BarChart,
    hours: ArrayList<String>,
    usage: ArrayList<Float>
) {
    setupDurationChart(chart, hours, usage, null, 3)
}

/**
 * 数据绑定至图表
 *
 * @param chart 图表。
 * @param usage Y 轴的数值。
 */
fun setBarData(
    chart: BarChart,
    usage: List<Float>,
    @ColorInt
    color: Int?
) {

    // Each value becomes a bar whose x is its list index: [12, 0, 30] gives entries (0, 12), (1,
    // 0) and (2, 30).
    val values = ArrayList<BarEntry>();

    kotlin.run {
        0.until(usage.size).forEach { i ->
            val value = usage[i].toFloat()
            values.add(BarEntry(i.toFloat(), value))
        }
    }


    // When chart.data exists and its c() is positive, the first data set is cast to BarDataSet and
    // refreshed in place. It keeps the styling from its first creation, and the color argument is
    // not used on this path.
    if (chart.data != null && chart.data.c() > 0) {
        val set1 = chart.data.b(0) as BarDataSet
        set1.o = values
        set1.B0()
        chart.data.a()
        chart.m()
    } else {
        // Otherwise a single set is created and styled; a null color falls back to the
        // colorPrimaryLight resource.
        val set1 = BarDataSet(values)
        set1.j = false

        if (color == null) {
            set1.y0(ContextCompat.getColor(chart.context, R.color.colorPrimaryLight))
        } else {
            set1.y0(color)
        }

        set1.t = Color.BLACK;
        set1.x = 40;


        val barChartDataSets = ArrayList<BarDataSet>()
        barChartDataSets.add(set1)
        val data = BarData(barChartDataSets)
        data.j(10F)
        data.j = 0.9f

        data.i(SuffixAxisFormatter(chart.context))

        // Assigning chart.data attaches the new set, so later calls on the same chart take the
        // refresh branch above.
        chart.data = data
    }
}

/**
 * 设置按小时统计的柱状图。
 *
 * @param chart 图表。
 * @param hours X 轴的横坐标 小时。
 * @param yAxisValue Y 轴的数值。
 */
fun setupHourlyChart(
    chart: BarChart,
    hours: ArrayList<String>,
    yAxisValue: ArrayList<Float>,
    @ColorInt
    color: Int?
) {

    // Runs the same steps as setupDailyChart, but takes the values as an ArrayList.
    chart.renderer = BarChartRenderer(chart, chart.animator, chart.viewPortHandler)

    /* 隐藏 Description 文本 */
    chart.description.isEnabled = false

    /* 允许双指缩放 */
    chart.setPinchZoom(true);
    chart.setScaleYEnabled(false);
    chart.setScaleXEnabled(false);
    chart.setScaleEnabled(false);

    /* 设置将显示在点击Value时的标记 */

    val mv = ChartMarker(chart.context, hours)
    chart.marker = mv
    mv.chartView = chart

    /* X 轴设置 */

    val xAxis = chart.xAxis
    xAxis.G = 2
    xAxis.r = false
    xAxis.k()

    xAxis.valueFormatter = HourAxisFormatter(chart.context, hours)

    xAxis.setLabelCount(4, true)

    xAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)
    xAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    xAxis.axisLineColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)


    /* Y 轴设置 */

    // 右侧 Y 轴不显示
    chart.axisRight.isEnabled = false

    // 左侧 Y 轴
    val yAxis = chart.axisLeft
    yAxis.r = true
    yAxis.s = false
    yAxis.d()
    yAxis.h()

    val max = yAxisValue.maxOrNull() ?: 0F
    yAxis.axisMaximum = Logger.v(max)
    yAxis.setLabelCount(4, true)

    yAxis.isEnabled = true
    yAxis.gridColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.gridLine)
    yAxis.j(0F)
    yAxis.textColor = ContextCompat.getColor(App.AppStats.appContext(), R.color.textLightTheme)

    yAxis.valueFormatter = MinuteAxisFormatter(chart.context, hours)

    /* 图例设置 */
    val l = chart.legend
    l.i = 1
    l.j = 1
    l.k = false
    l.l = 1
    l.m = 4
    l.n = 0f
    l.a(16f)

    setBarData(chart, yAxisValue, color)

    chart.extraBottomOffset = 10f
    chart.extraTopOffset = 0f

    chart.setFitBars(true)

    chart.e()
}
