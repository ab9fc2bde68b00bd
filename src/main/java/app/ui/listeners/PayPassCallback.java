package app.ui.listeners;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppForceActivity;
import app.util.ToastUtils;
import com.lzj.pass.dialog.PayPassDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks for the first password dialog on the force screen.
 */
public final class PayPassCallback implements PayPassView.OnPayClickListener {

        /**
         * Supplies the saved password and shows the dialogs and toasts.
         */
        public final CheckAppForceActivity activity;

        public final PayPassDialog passDialog;

        public PayPassCallback(PayPassDialog passDialog, CheckAppForceActivity activity) {
            this.activity = activity;
            this.passDialog = passDialog;
        }

        // Checks the entered password against the saved one
        @Override
        public final void onPassFinish(String enteredPassword) {

            // Compared as exact strings; a null savedPass never matches.
            Intrinsics.checkNotNullParameter(enteredPassword, "passContent1");

            // If the entered password matches, dismiss the dialog and show the password setting dialog
            if (Intrinsics.areEqual(enteredPassword, activity.savedPass)) {
                // The check dialog is dismissed before the set-password dialog opens, so the two
                // never show together.
                passDialog.dismiss();

                // Show the password setting dialog
                activity.showSetPassDialog();

            } else {
                // If the passcode is incorrect, reset the input and display an error message.
                passDialog.getPayViewPass().cleanAllTv();
                ToastUtils.showToast(activity.getString(R.string.wrong_pass));
            }
        }

        @Override
        public final void onPayClose() {
            // Close the dialog without action
            passDialog.dismiss();
        }

        @Override
        public final void onPayForget() {
            // Replaces this dialog with a retry dialog whose callback can clear the stored
            // password.
            passDialog.dismiss();

            // Open a second password dialog with the retry hint text
            PayPassDialog passDialog1 = new PayPassDialog(activity);
            passDialog1.getPayViewPass().setHintText(activity.getString(R.string.retry_pass));

            PayPassRetryCallback retryCallback = new PayPassRetryCallback(passDialog1, activity);
            passDialog1.getPayViewPass().setPayClickListener(retryCallback);
        }
    }
