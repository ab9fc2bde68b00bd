/*
 * Turns a bar index into an hour label: labels[index] is parsed as an integer and taken modulo 24
 * ("25" gives 1), then the hour string is appended.
 */
package app.usage2

import android.content.Context
import chart.format.ValueFormatter
import com.w.applimit.R

class HourAxisFormatter(val context: Context, private val labels: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${(labels[value.toInt()].toInt() % 24)}${context.getString(R.string.hour)}"
    }
}
