package app.ui.listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.usage2.LoginFlag
import app.usage2.LoginState
import app.util.AppUtils
import com.w.applimit.R
import com.w.applimit.ui.CheckAppForceActivity
import com.w.applimit.ui.SettingFragment
import com.w.applimit.ui.SettingMainPicActivity

/**
 * Click handler for the settings tab's rows; kind picks the row.
 */
class SettingClickListener4(val fragment: SettingFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = fragment.requireActivity()
        when (kind) {
            // Logged out: opens the login screen.
            0 -> LoginState.Companion.start(activity, LoginFlag.FLAG)
            // Contact the author's group.
            1 -> AppUtils.copyAuthorWeChat(activity)
            2 -> AppUtils.showAboutDialog(activity)
            // The password is set and changed on the forced-limit screen.
            3 -> activity.startActivityForResult(Intent(activity, CheckAppForceActivity::class.java), 1)
            // The row toggles its switch, whose own listener stores the value.
            4 -> (fragment.findCachedView(R.id.random_app_color) as SwitchCompat).performClick()
            // Keeps the limit service alive by asking to ignore battery optimisation.
            5 -> AppUtils.requestIgnoreBatteryOptimization(activity)
            else -> SettingMainPicActivity.start(activity, 1)
        }
    }
}
