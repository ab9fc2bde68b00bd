package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;

import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * Confirm button of the limit dialog. An empty selection re-opens the dialog instead of saving.
 */
public final class LimitConfirmListener implements DialogInterface.OnClickListener {

    public final ArrayList limitTimes;
    public final k5.g_2 alertDialog;
    public final CheckAppListActivity.AppLimitGroup group;
    public final String packageName;
    public final ArrayList selectAppList;
    public final j5.b onComplete;

    public LimitConfirmListener(ArrayList limitTimes, k5.g_2 alertDialog, CheckAppListActivity.AppLimitGroup group, String packageName, ArrayList selectAppList, j5.b onComplete) {
        this.limitTimes = limitTimes;
        this.alertDialog = alertDialog;
        this.group = group;
        this.packageName = packageName;
        this.selectAppList = selectAppList;
        this.onComplete = onComplete;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList limitTimes = this.limitTimes;
        k5.c_2.e(limitTimes, "$limitTimes");
        k5.g_2 dialogRef = this.alertDialog;
        k5.c_2.e(dialogRef, "$alertDialog");
        String packageName = this.packageName;
        k5.c_2.e(packageName, "$app_packageName");
        ArrayList selectAppList = this.selectAppList;
        k5.c_2.e(selectAppList, "$selectAppList");
        j5.b onComplete = this.onComplete;
        k5.c_2.e(onComplete, "$onComplete");
        if (limitTimes.isEmpty()) {
            ToastUtils.showToastRes(R.string.please_choose_time);
            // The dialog is held in a reference holder, so it can be null if it was never
            // assigned.
            AlertDialog dialog = (AlertDialog) dialogRef.a;
            if (dialog != null) {
                dialog.show();
                return;
            }
            return;
        }
        // Saves the limits for the group and the package together with the selected apps, then
        // signals completion.
        LimitDialogHolder.LimitDialogs.loadTimeLimits(this.group, packageName, limitTimes, selectAppList, onComplete);
    }
}
