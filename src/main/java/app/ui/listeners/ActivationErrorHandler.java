/*
 * RxJava error consumer for a failed activation request. It prints the throwable's stack trace and
 * shows a fixed retry toast. When a dialog was supplied, it shows that dialog again so the user
 * can try once more.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;

import app.util.ToastUtils;

public final class ActivationErrorHandler implements io.reactivex.functions.Consumer {

    public final int kind;
    public final AlertDialog dialog;

    public ActivationErrorHandler(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        // Every kind value takes the same path, because the default branch and case 0 are
        // identical.
        switch (kind) {
            default: {
                Throwable error = (Throwable) value;
                error.printStackTrace();
                ToastUtils.showToast("实验激活码失败，请重试");
                // A null dialog means there is nothing to bring back; otherwise the same dialog
                // instance is shown again.
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            }
            case 0: {
                Throwable error = (Throwable) value;
                error.printStackTrace();
                ToastUtils.showToast("实验激活码失败，请重试");
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            }
        }
    }
}
