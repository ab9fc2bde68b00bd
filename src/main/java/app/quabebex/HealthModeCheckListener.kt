/*
 * Reacts to the two switches on the health settings screen, told apart by type. Type 0 stores the
 * health-mode blocking flag as 1 or 0, but only while device admin is active; otherwise it puts
 * the switch back and asks for admin. Any other type stores 3 or 0 as skip_limitation_times and
 * then refreshes the activity.
 */
package app.quabebex

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.widget.CompoundButton
import app.util.PreferencesHelper
import com.w.applimit.ui.service.AdminReciver
import com.w.applimit.ui.service.BlackHoleActivity
import com.w.applimit.ui.service.HealthSettingActivity

class HealthModeCheckListener(val activity: HealthSettingActivity, val type: Int)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val mDeviceAdminSample = ComponentName(activity, AdminReciver::class.java)
                val mDPM = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                // Without admin the preference is left unchanged and the switch goes back to it,
                // without calling this listener again.
                if (!mDPM.isAdminActive(mDeviceAdminSample)) {
                    compoundButton.setOnCheckedChangeListener(null)
                    compoundButton.isChecked = !isChecked
                    compoundButton.setOnCheckedChangeListener(this)
                    // Admin is requested after the switch is restored, so the flag stays unset
                    // until the user toggles again once admin is granted.
                    BlackHoleActivity.requestAdmin(activity, mDeviceAdminSample)
                } else PreferencesHelper.getInstance().putInt(if (isChecked) 1 else 0, "health_mode_block_to_health")
            }
            else -> {
                // Checked stores 3 and unchecked stores 0, and refresh is called only after this
                // write.
                PreferencesHelper.getInstance().putInt(if (isChecked) 3 else 0, "skip_limitation_times")
                activity.refresh()

            }
        }
    }

}
