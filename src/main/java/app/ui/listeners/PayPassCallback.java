package app.ui.listeners;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppForceActivity;
import app.util.ToastUtils;
import pass.PassDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks for the first password dialog on the force screen.
 */
public final class PayPassCallback implements PayPassView.b {

        /**
         * Supplies the saved password and shows the dialogs and toasts.
         */
        public final CheckAppForceActivity activity;

        public final PassDialog passDialog;

        public PayPassCallback(PassDialog passDialog, CheckAppForceActivity activity) {
            this.activity = activity;
            this.passDialog = passDialog;
        }

        // Checks the entered password against the saved one
        @Override
        public final void b(String enteredPassword) {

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
                passDialog.getPassView().a();
                ToastUtils.showToast(activity.getString(R.string.wrong_pass));
            }
        }

        @Override
        public final void c() {
            // Close the dialog without action
            passDialog.dismiss();
        }

        @Override
        public final void a() {
            // Replaces this dialog with a retry dialog whose callback can clear the stored
            // password.
            passDialog.dismiss();

            // Open a second password dialog with the retry hint text
            PassDialog passDialog1 = new PassDialog(activity);
            passDialog1.getPassView().setHintText(activity.getString(R.string.retry_pass));

            PayPassRetryCallback retryCallback = new PayPassRetryCallback(passDialog1, activity);
            passDialog1.getPassView().setPayClickListener(retryCallback);
        }
    }
