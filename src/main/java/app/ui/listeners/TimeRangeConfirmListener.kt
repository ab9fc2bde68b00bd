package app.ui.listeners

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.w.applimit.R
import com.w.applimit.ui.CheckAppListActivity
import kotlin.jvm.internal.Ref

/**
 * Confirm button of the time-range dialog: writes the checked weekdays, the limit and the range
 * into the edited time, adds a new time to the list and refreshes the limit dialog's list.
 */
class TimeRangeConfirmListener(
    val view: View,
    val limitTimeList: ArrayList<CheckAppListActivity.AppLimitTime>,
    val limitTime: CheckAppListActivity.AppLimitTime,
    val startTime: Ref.ObjectRef<String?>,
    val endTime: Ref.ObjectRef<String?>,
    val limitTimeLong: Ref.LongRef,
    val limitedItem: CheckAppListActivity.AppLimitItem?,
    val time: CheckAppListActivity.AppLimitTime?,
    val contentView: View,
    val index: Int,
    val activity: Activity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val days = view.findViewById<LinearLayout>(R.id.days)
        // The checked boxes' weekday indices, joined as "1;3"; none checked means every day.
        limitTime.week = (0 until days.childCount).map { days.getChildAt(it) }
            .filter { it is CheckBox && it.isChecked }.joinToString(";") { it.tag.toString() }
        // The refs hold the dialog's choices. Start and end are nullable and are copied as they
        // stand.
        limitTime.time = limitTimeLong.element
        limitTime.startTime = startTime.element
        limitTime.endTime = endTime.element
        // An edited time is already in the list; only a new one is added.
        if (time == null) {
            limitTimeList.add(limitTime)
        }
        val timeList = contentView.findViewById<RecyclerView>(R.id.time_list)
        // The whole list is refreshed, since an edit changes an existing row in place rather than
        // adding one.
        timeList.adapter?.notifyDataSetChanged()
        // The empty hint and the list are kept opposite, so exactly one of them is visible.
        contentView.findViewById<TextView>(R.id.limit_tips).visibility =
            if (limitTimeList.isEmpty()) View.VISIBLE else View.GONE
        timeList.visibility = if (limitTimeList.isEmpty()) View.GONE else View.VISIBLE
    }
}
