/*
 * LiveData observer shared by two screens, where kind chooses how the value is read. Kind 0 treats
 * the value as an account-change status for MainActivity and drives a blocking progress dialog.
 * Any other kind treats it as a LoginUser for SettingFragment and refreshes its user display. The
 * target is cast to match kind, so the pair must agree or onChanged throws ClassCastException.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.lifecycle.Observer;

import com.w.applimit.R;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SettingFragment;

import app.usage2.UsageUtilKt;
import app.util.ToastUtils;
import usage.db.AppDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStateObserver implements Observer {
    public final int kind;
    public final Object target;

    public LoginStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Integer status = (Integer) value;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int loadingStatus = AppDatabase.STATUS_LOADING;
                // A loading status builds a fresh dialog each time and stores it on the activity,
                // replacing any earlier reference, so the error branch can find the dialog and
                // dismiss it.
                if (status != null && status.intValue() == loadingStatus) {
                    ProgressDialog newDialog = new ProgressDialog(mainActivity);
                    mainActivity.progressDialog = newDialog;
                    newDialog.setMessage(mainActivity.getString(R.string.progress_account_changing));
                    Dialog progressDialog = mainActivity.progressDialog;
                    if (progressDialog != null) {
                        // Making the dialog not cancelable stops the back key from hiding it while
                        // the account change runs.
                        progressDialog.setCancelable(false);
                    }
                    Dialog progressDialog2 = mainActivity.progressDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.show();
                    }
                    return;
                }
                int errorStatus = AppDatabase.STATUS_ERROR;
                // A null value, and any status other than loading or error, is ignored and leaves
                // the dialog untouched.
                if (status == null || status.intValue() != errorStatus) {
                    return;
                }
                Dialog progressDialog3 = mainActivity.progressDialog;
                // The error toast appears only while the progress dialog is showing, so an error
                // with no pending change stays silent.
                if (progressDialog3 != null && progressDialog3.isShowing()) {
                    ToastUtils.showToastRes(R.string.txt_comm_error);
                    Dialog progressDialog4 = mainActivity.progressDialog;
                    if (progressDialog4 != null) {
                        progressDialog4.dismiss();
                    }
                    return;
                }
                return;
            }
            default: {
                SettingFragment settingFragment = (SettingFragment) target;
                LoginUser loginUser = (LoginUser) value;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                // String.valueOf prints null when either the LoginUser or its user is null, so the
                // log line never fails.
                UsageUtilKt.debugLog(settingFragment, String.valueOf(loginUser != null ? loginUser.getUser() : null));
                settingFragment.refreshUser();
                return;
            }
        }
    }
}
