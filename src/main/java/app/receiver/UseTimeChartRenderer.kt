/*
 * Draws a usage chart as a horizontal row of rounded, filled bars into a fresh ARGB bitmap, one
 * bar per entry, each as wide as its ratio of the free width. renderChart writes the context,
 * sizes, paint, canvas and bitmap into the instance's fields before drawing, so these hold the
 * values of the latest call. render routes a single item through the same path.
 */
package app.receiver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.WindowManager
import app.usage2.debugLog
import app.util.ScreenUtils
import com.w.applimit.App
import com.w.applimit.adapter.MainUseTimeAdapter

class UseTimeChartRenderer{
    lateinit var context: Context
    lateinit var canvas: Canvas
    lateinit var bitmap: Bitmap
    lateinit var mPaint: Paint
    var width = 0
    var height = 0
    /**
     * Computed once on first use from whichever context is set at that moment. renderChart assigns
     * context first, and later calls reuse the cached value.
     */
    val minScreenSide by lazy {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        minOf(point.x, point.y)
    }

    var alpha = 255

    var density = 1.0f

    /** One app's share as a single bar, drawn like one entry of renderChart. */
    fun render(context: App, defaultColor: Int, item: MainUseTimeAdapter.UseTimeItem): Bitmap =
        renderChart(context, defaultColor, MainUseTimeAdapter.ChartWidgetItem(item.name, listOf(item)))

    fun renderChart(context: App, defaultColor: Int, appChartWidgetItem: MainUseTimeAdapter.ChartWidgetItem): Bitmap {
        this.context = context
        alpha = 255
        // Five dp in pixels, used as the outer margin, the gap between bars and the corner radius.
        density = ScreenUtils.dpToPx(5).toFloat()
        height = (this.density * 6).toInt()
        // Ninety percent of the shorter screen side, using integer division: 1080 → 108 × 9 = 972.
        width = (minScreenSide / 10 * 9)
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true
        }
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.WHITE
        mPaint.isFilterBitmap = false

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas= Canvas(bitmap)

        // Bars run from y = density to y = 3.6 × density inside a bitmap that is 6 × density tall.
        val height = 18 * density / 5
        // This is the width left for bars after the margins and gaps. With width 972, density 15
        // and 4 entries, it is 972 − 7 × 15 = 867; the bars start at x = 15, and ratios summing to
        // 1 end the last bar at x = 927.
        val tempWidth = width - (3 + appChartWidgetItem.entries.size) * density
        this.debugLog("tempWidth $tempWidth ")
        var currLeft = density
        this.debugLog("mark chart draw")
        // One rounded bar per entry, its width proportional to the entry's ratio, separated by density
        appChartWidgetItem.entries.forEachIndexed { index, entry ->
            val timeRectFWidth = currLeft + entry.ratio * tempWidth
            val timeRectF = RectF(currLeft, density, timeRectFWidth, height)
            this.debugLog("currLeft $currLeft  timeRectFWidth $timeRectFWidth  宽度 ${timeRectFWidth - currLeft}")
            mPaint.style = Paint.Style.FILL
            mPaint.color = entry.color ?: defaultColor
            mPaint.alpha = alpha
            canvas.drawRoundRect(timeRectF, density, density, mPaint)
            currLeft = timeRectFWidth + density
        }

        return bitmap
    }
}
