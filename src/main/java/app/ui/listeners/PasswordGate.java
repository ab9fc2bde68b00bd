/*
 * Guards an action behind the stored password. checkPassword either runs the given function at
 * once or opens a PayPassDialog, and the function runs only when the entry equals the stored
 * string. Choosing forget or close dismisses the dialog without running anything.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.w.applimit.R;

import app.util.PreferencesHelper;
import app.util.ToastUtils;

public final class PasswordGate {
    public static final void checkPassword(final Context context, boolean z, final kotlin.jvm.functions.Function0 function0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        final String string3 = PreferencesHelper.getInstance().getString3("p_str");
        // i is 1 only when the stored "p_need" value is 1, which is also the default when none was
        // saved.
        int i = 1;
        if (1 != PreferencesHelper.getInstance().getInt("p_need", 1)) {
            i = 0;
        }
        // No prompt when no password is stored, or when "p_need" is 1 and the caller allows it
        if ((i != 0 && z) || TextUtils.isEmpty(string3)) {
            function0.invoke();
            return;
        }
        final PayPassDialog dialog = new PayPassDialog(context);
        dialog.getPayViewPass().setHintText(context.getString(R.string.enter_password));
        dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPayForget() {
                dialog.dismiss();
            }

            @Override
            public void onPassFinish(String str) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "passContent");
                if (kotlin.jvm.internal.Intrinsics.areEqual(str, string3)) {
                    function0.invoke();
                    dialog.dismiss();
                    return;
                }
                dialog.getPayViewPass().cleanAllTv();
                ToastUtils.showToast(context.getString(2131820776));
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }
        });
    }
}
