/*
 * Phone call state listener tied to a TelephonyManager. Ringing and off-hook states are only
 * logged. When the call goes back to idle, the listener unregisters itself and compares the time
 * since the stored block start with the configured block length. While the period is still running
 * it toasts the time left and restarts the block screen; otherwise it unregisters the block core
 * receiver.
 */
package app.quabebex;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.BlockCoreReceiver;

public final class CallStateListener extends PhoneStateListener {
    public final Context context;
    public final TelephonyManager telephonyManager;

    public CallStateListener(Context context, TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
        this.context = context;
    }

    @Override
    public final void onCallStateChanged(int i, String str) {
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "incomingNumber");
        super.onCallStateChanged(i, str);
        // The states follow TelephonyManager's call state constants: 0 is idle, 1 is ringing and 2
        // is off-hook; any other value is ignored.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    try {
                        UsageUtilKt.debugLog(this, "22接听");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            try {
                UsageUtilKt.debugLog(this, "22响铃:来电号码".concat(str));
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        // call ended: stop listening and either resume the block or release the receiver
        try {
            UsageUtilKt.debugLog(this, "22挂断");
            // Passing 0 as the event mask detaches this listener, so later call changes no longer
            // reach it until it is registered again.
            this.telephonyManager.listen(this, 0);
            long j = PreferencesHelper.getInstance().getLong("block_curr_time");
            long currentTimeMillis = System.currentTimeMillis() - j;
            // The block length is stored in seconds (default 1200) and converted to milliseconds.
            // For example, a block started 300000 ms ago against 1200000 ms leaves 900000 ms,
            // which is formatted as 900 seconds.
            int i2 = PreferencesHelper.getInstance().getInt("block_use_real_time", 1200) * 1000;
            // While the period is still running, the time left is toasted and the block screen
            // restarts.
            if (currentTimeMillis > 0 && currentTimeMillis < i2) {
                String string = context.getString(2131821059);
                // The time left is passed to the formatter in seconds.
                ToastUtils.showShortToast(string + ' ' + TimeUtils.formatDuration(context, (i2 - currentTimeMillis) / 1000));
                BlackHoleActivity.AdminHelper.start(context);
                return;
            }
            // Reached when the elapsed time is zero or negative, or has reached the block length;
            // any exception in this branch is only printed.
            BlockCoreReceiver.control.unregisterReceiver();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
