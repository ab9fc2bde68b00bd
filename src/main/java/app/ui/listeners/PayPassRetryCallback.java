package app.ui.listeners;

import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppForceActivity;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import pass.PassDialog;
import kotlin.jvm.internal.Intrinsics;

// Callback for the second password dialog, which clears the saved password
public final class PayPassRetryCallback implements PayPassView.b {

    /**
     * Supplies savedPass and refreshes the screen after a clear.
     */
    public final CheckAppForceActivity activity;

    // The second password dialog
    public final PassDialog passDialog;

    // Constructor storing the dialog and the activity
    public PayPassRetryCallback(PassDialog dialog, CheckAppForceActivity activity) {
        this.activity = activity;
        this.passDialog = dialog;
    }

    /**
     * Called when the password is entered. If it is correct, the stored value is cleared.
     * If the password is incorrect, prompt the user and offer to re-enter the password.
     *
     * param enteredPassword Password entered by the user
     */
    @Override
    public final void b(String enteredPassword) {

        Intrinsics.checkNotNullParameter(enteredPassword, "passContent1");

        // Verify that the password entered matches the password saved in the activity
        if (Intrinsics.areEqual(enteredPassword, this.activity.savedPass)) {

            // If the password is correct, close the password dialog
            this.passDialog.dismiss();

            // Display the Toast with delete prompt
            ToastUtils.showToast(this.activity.getString(R.string.delete));

            // Clear the stored "p_str" value
            PreferencesHelper.getInstance().putString2("p_str", "");

            // Refresh the password text
            this.activity.refreshPassText();
        } else {

            // If the password is wrong, reset the input
            this.passDialog.getPassView().a();

            // Display prompt
            ToastUtils.showToast(this.activity.getString(R.string.wrong_pass));
        }
    }

    /**
     * The cancel button closes the password dialog.
     */
    @Override
    public final void c() {
        this.passDialog.dismiss();
    }

    /**
     * Closes the password dialog.
     */
    @Override
    public final void a() {
        // Only closes the dialog; no third dialog opens from here.
        this.passDialog.dismiss();
    }
}
