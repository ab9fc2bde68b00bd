/*
 * Dialog button handler for MainFragment whose type picks the action. Type 0 opens the system
 * usage-access settings screen, and any other value calls AppUtils.openMarket with a fixed package
 * id.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import app.util.ToastUtils;
import com.qq.e.R;
import com.w.applimit.ui.MainFragment;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; only 0 is special-cased, and every other value takes the default
     * branch.
     */
    public final int type;

    public final MainFragment fragment;

    public PermissionDialogClickListener(MainFragment mainFragment, int i) {
        this.type = i;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        MainFragment mainFragment = this.fragment;
        switch (i2) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                FragmentActivity requireActivity = mainFragment.requireActivity();
                try {
                    // If no activity handles this settings action, startActivity throws
                    // ActivityNotFoundException. Any exception here is printed, and a
                    // permission-failed toast is shown instead.
                    requireActivity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(requireActivity.getString(R.string.get_permission_failed));
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                AppUtils.openMarket(mainFragment.requireActivity(), "com.w.applimit");
                return;
        }
    }
}
