package app.ui.listeners

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.w.applimit.ui.CheckAppListActivity

/**
 * Click on a row of the limit dialog's time list: the row's position is in the view's tag, and
 * that time opens in the time-range dialog for editing.
 */
class LimitClickListener(
    val activity: Activity,
    val icon: Drawable?,
    val view: View,
    val limitedItem: CheckAppListActivity.AppLimitItem?,
    val appName: String,
    val limitTimes: ArrayList<CheckAppListActivity.AppLimitTime>
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        // The tag must hold an Int within limitTimes' bounds; any other tag or index throws.
        val index = clickedView.tag as Int
        LimitDialogHolder.showTimeRangeDialog(activity, appName, icon, limitTimes, limitedItem, view, limitTimes[index], index)
    }
}
