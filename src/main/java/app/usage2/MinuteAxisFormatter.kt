/*
 * Shows an axis value as whole minutes, truncating toward zero, so 42.7 becomes 42 plus the minute
 * string.
 */
package app.usage2

import android.content.Context
import chart.format.ValueFormatter
import com.w.applimit.R

class MinuteAxisFormatter(val context: Context, labels: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}${context.getString(R.string.minute)}"
    }
}
