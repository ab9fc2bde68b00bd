/*
 * Routes clicks from the rows of CheckAppForceActivity to their actions, with one listener
 * instance per row and the row chosen by caseIndex. Most cases call performClick on a switch or
 * view that the activity owns, so a row and its control share one code path. The other cases open
 * a web page, request device admin rights, save a wallpaper, show a dialog, or gate a switch
 * behind the user state.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.dialog.DialogClickHandler
import app.usage2.HelpLinks
import app.util.PreferencesHelper
import app.util.ToastUtils
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.provider.LiveWallpaperService
import com.w.applimit.ui.CheckAppForceActivity
import com.w.applimit.ui.WebActivity
import com.w.applimit.ui.service.AdminReciver

class CheckAppForceClickListener(
  val activity: CheckAppForceActivity,
  val caseIndex: Int
) : View.OnClickListener {
  override fun onClick(
    v: View
  ) {
    // caseIndex is fixed at construction. Any value outside 0 to 15, negative values included,
    // falls through to the last branch.
    when (caseIndex) {
      0 -> activity.onBackPressed()
      1 -> activity.usageSwitch.performClick()
      2 -> activity.activationSwitch.performClick()
      3 -> activity.askForFloatSwitch.performClick()
      4 -> activity.xiaomiPermission.performClick()
      5 -> activity.huaweiPermission.performClick()
      6 -> {
        // Builds a web search query from the device brand, a space and a string resource, then
        // opens it in the app's WebActivity.
        val url = "https://www.baidu.com/s?wd=" + "${Build.BRAND} " + activity.getString(R.string.text189)
        WebActivity.open(activity, url)
      }
      7 -> activity.accSwitch.performClick()
      8 -> activity.findViewById<View>(R.id.observer_max_password).performClick()
      9 -> {
        // Requests device admin rights only when AdminReciver is not yet active, using request
        // code 1 to identify the result when it comes back to the activity. If AdminReciver is
        // already active, a toast is shown instead.
        val policy = activity.getSystemService("device_policy") as DevicePolicyManager
        val component = ComponentName(activity, AdminReciver::class.java)
        val state = policy.isAdminActive(component)
        if (!state) {
          val intent = Intent()
          intent.action = DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN
          intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component)
          activity.startActivityForResult(intent, 1)
        } else {
          ToastUtils.showToastRes(R.string.text502)
        }
      }
      10 -> LiveWallpaperService.WallpaperHelper.saveWallpaperAndShowDialog(activity)
      11 -> {
        val preferencesHelper = PreferencesHelper.getInstance()
        // The stored return_home_open_app flag picks the positive button's label: true gives open
        // and false gives close. The same flag is passed to ReturnHomeDialogListener, so the click
        // acts on the value the user saw.
        val now = preferencesHelper.getBoolean("return_home_open_app")
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
          .setTitle(R.string.text95).setIcon(R.mipmap.print)
          .setMessage(activity.getString(R.string.dst_return_home))
          .setNeutralButton(R.string.ok, app.ui.listeners.DialogClickHandler(0))
          .setNegativeButton(
            activity.getString(R.string.text63),
            DialogClickHandler(2, activity)
          )
          .setPositiveButton(activity.getString(if (now) R.string.open else R.string.close), ReturnHomeDialogListener(now))
        builder.show()
      }
      // The switch is toggled only when App.isRestricted is set or the user type is 9 or 1.
      // Otherwise the help bottom sheet opens instead. Case 13 applies the same check to the
      // recents switch.
      12 -> if (App.isRestricted || App.instance.getUserType() == 9 || App.instance.getUserType() == 1) activity.showAppSwitch.performClick() else HelpLinks.HelpNavigator.showBottomSheet(activity)
      13 -> if (App.isRestricted || App.instance.getUserType() == 9 || App.instance.getUserType() == 1) activity.showAppInRecentSwitch.performClick() else HelpLinks.HelpNavigator.showBottomSheet(activity)
      14 -> activity.unInstallSwitch.performClick()
      15 -> activity.debugSwitch.performClick()
      else -> {
        // Every caseIndex not matched above clicks the pause_health switch, which is looked up by
        // id on each click.
        activity.findViewById<SwitchCompat>(R.id.pause_health).performClick()
      }
    }
  }
}

// App.getUserType() is static in Java, which Kotlin calls through the class only; cases 12 and 13 call it on App.instance.
private fun App.getUserType() = App.getUserType()
