package app.ui.listeners

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.app.AppCompatActivity
import app.usage2.HelpLinks
import app.usage2.LoginFlag
import app.usage2.LoginState
import app.util.AppUtils
import com.w.applimit.App
import com.w.applimit.R
import com.w.applimit.ui.SettingFragment
import com.w.applimit.ui.SettingMainPicActivity

/**
 * Click handler for the settings tab's rows; kind picks the row.
 */
class SettingClickListener4(val fragment: SettingFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // requireActivity throws IllegalStateException when the fragment is detached from its
        // activity.
        val activity = fragment.requireActivity()
        // Kinds 0 to 5 name fixed rows; any other kind opens SettingMainPicActivity with 1.
        when (kind) {
            // Logged out: opens the login screen.
            0 -> LoginState.Companion.start(activity, LoginFlag.FLAG)
            // Copies the author's WeChat id.
            1 -> AppUtils.copyAuthorWeChat(activity)
            // Shows the about dialog on the fragment's activity.
            2 -> AppUtils.showAboutDialog(activity)
            // The hide-community row (SettingActivity's SettingClickListener3 case 0): members
            // toggle its switch, whose own listener stores the value; others get the VIP prompt.
            3 -> if (App.appUtil().userType == 9 || App.appUtil().userType == 1) {
                (fragment.findCachedView(R.id.switch_hide_community) as SwitchCompat).performClick()
            } else {
                // The cast requires the host to be an AppCompatActivity, or it throws.
                HelpLinks.HelpNavigator.showVipPrompt(activity as AppCompatActivity)
            }
            // The row toggles its switch, whose own listener stores the value.
            4 -> (fragment.findCachedView(R.id.random_app_color) as SwitchCompat).performClick()
            // Keeps the limit service alive by asking to ignore battery optimisation.
            5 -> AppUtils.requestIgnoreBatteryOptimization(activity)
            else -> SettingMainPicActivity.start(activity, 1)
        }
    }
}
