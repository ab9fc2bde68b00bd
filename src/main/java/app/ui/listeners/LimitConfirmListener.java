/*
 * Positive-button handler for the time-limit dialog. It either rejects an empty selection of limit
 * times, or hands the chosen times, the group, the app package and the selected apps to
 * LimitDialogHolder.LimitDialogs.loadTimeLimits, passing onComplete along for that call.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;

import app.util.ToastUtils;

import java.util.ArrayList;

public final class LimitConfirmListener implements DialogInterface.OnClickListener {

    public final ArrayList limitTimes;
    /**
     * Held through a Ref.ObjectRef so the dialog can be stored after this listener is built; its
     * element may still be null at click time.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef alertDialog;
    public final CheckAppListActivity.AppLimitGroup group;
    public final String packageName;
    public final ArrayList selectAppList;
    public final kotlin.jvm.functions.Function1 onComplete;

    public LimitConfirmListener(ArrayList limitTimes, kotlin.jvm.internal.Ref.ObjectRef alertDialog, CheckAppListActivity.AppLimitGroup group, String packageName, ArrayList selectAppList, kotlin.jvm.functions.Function1 onComplete) {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(limitTimes, "$limitTimes");
        kotlin.jvm.internal.Ref.ObjectRef dialogRef = this.alertDialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogRef, "$alertDialog");
        String packageName = this.packageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "$app_packageName");
        ArrayList selectAppList = this.selectAppList;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectAppList, "$selectAppList");
        kotlin.jvm.functions.Function1 onComplete = this.onComplete;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        // With no times chosen, a toast asks for one and the dialog is shown again, since clicking
        // an AlertDialog button dismisses it; nothing is loaded.
        if (limitTimes.isEmpty()) {
            ToastUtils.showToastRes(R.string.please_choose_time);
            AlertDialog dialog = (AlertDialog) dialogRef.element;
            if (dialog != null) {
                dialog.show();
                return;
            }
            return;
        }
        // group is passed on without the null check applied to the other captured values.
        LimitDialogHolder.LimitDialogs.loadTimeLimits(this.group, packageName, limitTimes, selectAppList, onComplete);
    }
}
