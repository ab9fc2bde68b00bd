/*
 * Click handler for HomeTipsDialog's skip action. Without useDialog, it goes straight to the
 * password check, with a SkipLimitCheckTask for the package and a fixed 300000L argument. With
 * useDialog, it shows a list of four choices at the bottom of the screen and hands the choice to
 * ActionClickListener with code 7, the dialog and the package name.
 */
package app.quabebex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.PasswordGate;

import com.w.applimit.App;

import kotlin.jvm.internal.Intrinsics;

public final class SkipDialogClickListener implements View.OnClickListener {

    public final boolean useDialog;
    public final HomeTipsDialog owner;
    public final String packageName;

    public SkipDialogClickListener(boolean useDialog, HomeTipsDialog owner, String packageName) {
        this.useDialog = useDialog;
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        HomeTipsDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String packageName = this.packageName;
        Intrinsics.checkNotNullParameter(packageName, "$packageName");
        if (!this.useDialog) {
            PasswordGate.checkPassword(owner.context, true, new SkipLimitCheckTask(packageName, 300000L, owner));
        } else {
            String[] str = {"5分钟", "15分钟", "30分钟", "45分钟"};
            // Built on the application context, because the click comes from an overlay rather
            // than an activity.
            Dialog create = new AlertDialog.Builder(App.AppStats.getInstance()).setTitle("跳过本次").setItems(str, new ActionClickListener(7, owner, packageName)).create();
            Window window = create.getWindow();
            if (window != null) {
                // Both window calls check for null, since getWindow can return null and show would
                // still run.
                window.setGravity(80);
            }
            Window window_2 = create.getWindow();
            if (window_2 != null) {
                // Gets a window type chosen by API level, 26 and above versus below, because a
                // dialog built on the application context has no activity window to attach to.
                window_2.setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2002);
            }
            create.show();
        }
    }
}
