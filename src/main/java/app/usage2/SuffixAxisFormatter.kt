/*
 * Formats a value as its integer part followed by the minute string, so 12.9 shows as 12 minutes.
 */
package app.usage2

import android.content.Context
import chart.format.ValueFormatter
import com.w.applimit.R

class SuffixAxisFormatter(val context: Context) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}${context.getString(R.string.minute)}"
    }
}
