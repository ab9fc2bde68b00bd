/*
 * Rounds an axis value to an hour and appends the hour string. Only values above 24 wrap, so 24
 * stays 24 and 25 becomes 1.
 */
package app.usage2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import chart.format.ValueFormatter
import com.w.applimit.R

class HourOfDayAxisFormatter(activity: FragmentActivity, labels: ArrayList<String>) : ValueFormatter() {
    val context: Context = activity
    override fun getFormattedValue(value: Float): String {
        val round = Math.round(value)
        return "${(if (round > 24) round % 24 else round)}${context.getString(R.string.hour)}"
    }
}
