/*
 * Shows the label at the truncated value's index, or "-" when the lookup throws, such as past the
 * end of the list.
 */
package app.usage2

import android.content.Context
import chart.format.ValueFormatter

class SafeLabelAxisFormatter(val context: Context, private val labels: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return try { labels[value.toInt()] } catch (ex: Exception) { "-" }
    }
}
