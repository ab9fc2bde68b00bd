package app.usage2

import android.content.Context
import chart.format.ValueFormatter
import com.w.applimit.R
import kotlin.math.roundToInt

/**
 * Seconds as whole hours, e.g. 7200 shows as 2 hours; the labels argument is not used.
 */
class DurationAxisFormatter(val context: Context, labels: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Rounds half up: 5400 s (1.5 h) shows 2 hours, and anything under 1800 s shows 0.
        return "${(value / 3600).roundToInt()}${context.getString(R.string.hour)}"
    }
}
