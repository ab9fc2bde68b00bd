/*
 * Handles the second entry when a new password is set and compares it with the first entry it was
 * built with. On a match it stores the password under "p_str", closes the dialog, confirms with a
 * toast, and calls refreshPassText so the password gate and the row label update.
 */
package com.w.applimit.ui;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;

import app.util.PreferencesHelper;
import app.util.ToastUtils;

import dialogs.PassDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPassListener implements PayPassView.b {
	private final String firstPass;
    private final PassDialog dialog;
    private final CheckAppForceActivity activity;

    public ConfirmPassListener(String firstPass, PassDialog dialog, CheckAppForceActivity activity) {
        this.firstPass = firstPass;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void b(String secondPass) {
        Intrinsics.checkNotNullParameter((java.lang.Object) secondPass, "passContent2");
        String firstPass = this.firstPass;
        PassDialog dialog = this.dialog;
        CheckAppForceActivity activity = this.activity;
        String message;
        if (Intrinsics.areEqual((Object)firstPass, (Object)secondPass)) {
            PreferencesHelper.getInstance().putString("p_str", firstPass);
            dialog.dismiss();
            ToastUtils.showShortToast(activity.getString(R.string.setting_success));
            activity.refreshPassText();
        } else {
            dialog.getPassView().a();
            message = activity.getString(R.string.password_are_inconsistent);
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void a() {
        // Closing here discards both entries without storing anything.
        this.dialog.dismiss();
    }

    @Override
    public void c() {
        this.dialog.dismiss();
    }
}
