/*
 * Dialog click listener that inverts the return_home_open_app preference. Built with enabled true,
 * it stores false; otherwise it stores true, and it shows a different toast resource in each case.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.util.PreferencesHelper;
import app.util.ToastUtils;


public final class ReturnHomeDialogListener implements DialogInterface.OnClickListener {
    public final boolean enabled;

    public ReturnHomeDialogListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (enabled) {
            ToastUtils.showToastRes(2131820919);
            PreferencesHelper.getInstance().putBoolean2("return_home_open_app", false);
        } else {
            ToastUtils.showToastRes(2131820920);
            PreferencesHelper.getInstance().putBoolean2("return_home_open_app", true);
        }
    }
}
