/*
 * Takes the first entry when a new password is set. It closes its own dialog and opens a second
 * one whose ConfirmPassListener receives this entry, so saving depends on both dialogs agreeing.
 */
package com.w.applimit.ui;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;

import dialogs.PassDialog;

import kotlin.jvm.internal.Intrinsics;

public final class NewPassStepListener implements PayPassView.b {
    private final PassDialog dialog;
    private final CheckAppForceActivity activity;

    public NewPassStepListener(PassDialog passDialog, CheckAppForceActivity activity) {
        this.dialog = passDialog;
        this.activity = activity;
    }

    // First entry accepted: ask for the same password a second time
    @Override
    public void b(String psw) {
        Intrinsics.checkNotNullParameter((Object) psw, "passContent1");
        // Dismissed first so the confirmation dialog replaces this one instead of stacking on it.
        dialog.dismiss();
        CheckAppForceActivity activity = this.activity;
        PassDialog passDialog2 = new PassDialog(activity);
        PayPassView payPasswordView = passDialog2.getPassView();
        payPasswordView.setHintText(activity.getString(R.string.please_input_second_password));
        payPasswordView.setPayClickListener(new ConfirmPassListener(psw, passDialog2, activity));
    }

    @Override
    public void a() {
        // Closing at this step discards the entry, and nothing is stored.
        dialog.dismiss();
    }

    @Override
    public void c() {
        dialog.dismiss();
    }
}
