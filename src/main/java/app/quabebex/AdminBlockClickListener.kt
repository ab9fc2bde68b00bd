/*
 * Handles a dialog button click that puts blockMode into effect, but only once the app's device
 * admin receiver is active. Without admin it only asks for admin and stores nothing, so the click
 * has to be repeated after admin is granted. With admin it resets the current block state in
 * preferences and then registers the block receiver for blockMode.
 */
package app.quabebex

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import app.util.PreferencesHelper
import com.w.applimit.ui.service.AdminReciver
import com.w.applimit.ui.service.BlackHoleActivity
import com.w.applimit.ui.service.BlockCoreReceiver

class AdminBlockClickListener(val activity: BlackHoleActivity, val blockMode: Int)
    : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val mDeviceAdminSample = ComponentName(activity, AdminReciver::class.java)
        val mDPM = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        if (!mDPM.isAdminActive(mDeviceAdminSample)) {
            BlackHoleActivity.requestAdmin(activity, mDeviceAdminSample)
        } else {
            BlackHoleActivity.disableBlocking(activity)
            PreferencesHelper.getInstance().putString("block_curr_reason", "")
            // PreferencesHelper takes the value first and the key second.
            PreferencesHelper.getInstance().putInt(blockMode, "block_use_real_time")
            PreferencesHelper.getInstance().putLong("block_curr_time", System.currentTimeMillis())
            BlockCoreReceiver.control.registerReceiver(activity, blockMode)
        }
    }

}
