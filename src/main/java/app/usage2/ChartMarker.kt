package app.usage2

import android.content.Context
import com.github.mikephil.charting.data.Entry
import com.w.applimit.R

/**
 * The bubble of the hourly chart: the hour label of the bar and its minutes.
 */
class ChartMarker(context: Context, private val hours: List<String>) : ChartMarkerView(context) {
    override fun textOf(e: Entry): String {
        // Reads the bar's label as an hour folded into 0–23, e.g. "25" shows 1. A missing or
        // non-numeric label falls back to the bar index.
        val hour = hours.getOrNull(e.x.toInt())?.toIntOrNull()?.rem(24) ?: e.x.toInt()
        return "$hour${context.getString(R.string.hour)} ${e.y.toInt()}${context.getString(R.string.minute)}"
    }
}
