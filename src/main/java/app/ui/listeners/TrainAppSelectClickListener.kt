/*
 * Handles clicks on TrainAppSelectActivity. Type 0 goes back. Any other type clears the search
 * text and then takes one of two paths. On API 23 and above without overlay permission, it shows a
 * permission dialog. Otherwise it opens LimitDialogHolder's limit dialog with the activity's
 * selections and group, no continue-add button, and TrainAppSelectDoneAction as the completion
 * callback.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.view.View
import androidx.appcompat.widget.SearchView
import com.w.applimit.R
import com.w.applimit.ui.TrainAppSelectActivity
import app.dialog.DialogClickHandler
import kotlin.jvm.internal.Ref

class TrainAppSelectClickListener(
    @JvmField val activity: TrainAppSelectActivity,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // Clearing goes through the SearchView's internal text field. Any failure is
                // printed and does not stop the rest of the click.
                try {
                    activity.searchView.findViewById<View>(
                        androidx.appcompat.R.id.search_src_text
                    ).let {
                        (it as SearchView.SearchAutoComplete).setText(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //开启悬浮窗权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                        activity
                    )
                ) {
                    // The dialog type starts at 1 and is handed to OverlayPermissionClickListener
                    // through a Ref.
                    DialogClickHandler(8, activity).let { handler ->
                        val dialogType = Ref.IntRef()
                        dialogType.element = 1
                        // The dialog cannot be cancelled from outside. The neutral cancel uses
                        // DialogClickHandler with type 8.
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.permission))
                            .setMessage(
                                Html.fromHtml(
                                    activity.getString(
                                        R.string.over_draw_guide
                                    )
                                )
                            )
                            .setCancelable(false)
                            .setNeutralButton(R.string.cancel, handler)
                            .setPositiveButton(
                                activity.getString(R.string.go_setting),
                                null
                            )
                            .setNegativeButton(
                                activity.getString(R.string.no_need_display),
                                null
                            )
                            .show().let { dialog ->
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setOnClickListener(
                                        ShowDialogClickListener(
                                            activity,
                                            dialog
                                        )
                                    )
                                // The positive and negative buttons are built with null listeners
                                // and get their real ones only after show(). Listeners set through
                                // getButton replace the default handler that would close the
                                // dialog, so each of them receives the dialog to decide for
                                // itself.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                    .setOnClickListener(
                                        OverlayPermissionClickListener(
                                            activity,
                                            dialogType,
                                            dialog
                                        )
                                    )
                            }
                    }
                } else {
                    LimitDialogHolder.showLimitDialog(
                        activity,
                        activity.tempAppInfos,
                        activity.group,
                        false,
                        TrainAppSelectDoneAction(activity)
                    )
                }
            }
        }
    }
}
