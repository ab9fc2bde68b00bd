/*
 * Handles toolbar clicks on the app-list screen. Mode 0 goes back; every other mode clears the
 * search field and then opens the limit dialog, or a permission prompt when overlay drawing is not
 * allowed. Below API 23 the overlay check is skipped, because Settings.canDrawOverlays does not
 * exist there.
 */
package app.ui.listeners

import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.SearchView
import com.w.applimit.ui.CheckAppListActivity

class ToolbarClickListener(val activity: CheckAppListActivity, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            //回退操作
            0 -> {
                activity.onBackPressed()
            }
            //打开弹窗
            else -> {
                //重置文本框
                try {
                    // A failure to find or cast the search text view is printed and ignored, so
                    // the dialog step still runs.
                    val v: View? = activity.searchView.findViewById(androidx.appcompat.R.id.search_src_text)
                    (v as SearchView.SearchAutoComplete).setText(null)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    Settings.canDrawOverlays(activity)
                ) {

                    val searchView = activity.searchView
                    // Passes the activity's current app list and limit group, with a
                    // SearchIconifier built on its search view.
                    LimitDialogHolder.showLimitDialog(
                        activity,
                        activity.tempAppInfos,
                        activity.limitGroup,
                        false,
                        SearchIconifier(searchView)
                    )
                } else {
                    val searchView = activity.searchView
                    activity.showPermissionDialog(ActionClickListener(0, activity, searchView))
                }
            }
        }
    }


}
