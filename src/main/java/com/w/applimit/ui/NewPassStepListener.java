package com.w.applimit.ui;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;

import com.lzj.pass.dialog.PayPassDialog;

import kotlin.jvm.internal.Intrinsics;

public final class NewPassStepListener implements PayPassView.OnPayClickListener {
    private final PayPassDialog dialog;
    private final CheckAppForceActivity activity;

    public NewPassStepListener(PayPassDialog passDialog, CheckAppForceActivity activity) {
        this.dialog = passDialog;
        this.activity = activity;
    }

    // First entry accepted: ask for the same password a second time
    @Override
    public void onPassFinish(String psw) {
        Intrinsics.checkNotNullParameter((Object) psw, "passContent1");
        dialog.dismiss();
        CheckAppForceActivity activity = this.activity;
        PayPassDialog passDialog2 = new PayPassDialog(activity);
        PayPassView payPasswordView = passDialog2.getPayViewPass();
        payPasswordView.setHintText(activity.getString(R.string.please_input_second_password));
        payPasswordView.setPayClickListener(new ConfirmPassListener(psw, passDialog2, activity));
    }

    @Override
    public void onPayForget() {
        dialog.dismiss();
    }

    @Override
    public void onPayClose() {
        dialog.dismiss();
    }
}
