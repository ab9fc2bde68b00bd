/*
 * Draws the bubble over a tapped chart point. refreshContent turns the highlighted entry into text
 * through textOf, which subclasses such as ChartMarker override. draw then paints the last stored
 * text in a rounded box near the point. chartView, when set, gives the width the box is kept
 * inside; otherwise the canvas width is used.
 */
package app.usage2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * The bubble shown over a tapped bar: the bar's value in seconds as a duration.
 */
open class ChartMarkerView(val context: Context) : IMarker {

    var chartView: Chart<*>? = null

    /**
     * Sizes below are dp values multiplied by density, so at density 2 the text is 24 px.
     */
    private val density = context.resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * density
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(200, 60, 60, 60) }
    private var text = ""

    open fun textOf(e: Entry): String = TimeUtils.formatDuration(context, e.y.toLong())

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // The text is kept until the next draw, so draw always shows the entry last passed here.
        text = textOf(e)
    }

    /** Draws the text in a rounded box centred above the point, kept inside the chart. */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val padding = 6 * density
        val width = textPaint.measureText(text) + 2 * padding
        val height = textPaint.textSize + 2 * padding
        var left = posX - width / 2
        val chartWidth = chartView?.width?.toFloat() ?: canvas.width.toFloat()
        // The right edge is checked before the left, so a box wider than the chart still starts at
        // 0. Example: posX 10 and width 60 give left -20, which is clamped to 0.
        if (left + width > chartWidth) left = chartWidth - width
        if (left < 0) left = 0f
        var top = posY - height - padding
        // With no room above the point, the box goes below it, padding away.
        if (top < 0) top = posY + padding
        canvas.drawRoundRect(RectF(left, top, left + width, top + height), padding, padding, backgroundPaint)
        // ascent is negative, so subtracting it moves the baseline down into the box.
        canvas.drawText(text, left + padding, top + padding - textPaint.ascent() * 0.8f, textPaint)
    }
}
