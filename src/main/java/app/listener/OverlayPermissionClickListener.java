/*
 * Click handler for a permission dialog that walks a step counter held in a shared IntRef, so the
 * step persists across clicks and whoever built the dialog can see it. At step 1, if battery
 * optimisation is not yet ignored, it requests that and the click ends at step 3. Later clicks
 * open the overlay-permission settings when that permission is missing. Those clicks then cancel
 * the dialog. If the settings screen cannot be started, the app's market page is opened instead.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.w.applimit.adapter.CheckAppAdapter;

import app.icons.MarketUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;
import app.util.ToastUtils;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final CheckAppAdapter adapter;
    public final IntRef step;
    public final AlertDialog dialog;

    public OverlayPermissionClickListener(CheckAppAdapter checkAppAdapter, IntRef intRef, AlertDialog alertDialog) {
        this.adapter = checkAppAdapter;
        this.step = intRef;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        boolean ignoring = AppUtils.isIgnoringBatteryOptimization(this.adapter.getActivity());
        IntRef intRef = this.step;
        // The battery request moves the step on; the click after it only advances once more
        if (!ignoring && intRef.element == 1) {
            AppUtils.requestIgnoreBatteryOptimization(this.adapter.getActivity());
            intRef.element = 2;
        }
        // The request above also lands here in the same click, so that click moves on to 3 and
        // returns with the dialog still open; a click made while already at 2 does the same.
        if (intRef.element == 2) {
            intRef.element = 3;
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // The overlay permission is only checked from API level 23, so on older devices the click
        // just closes the dialog.
        if (sdkInt >= 23 && !Settings.canDrawOverlays(this.adapter.getActivity())) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + this.adapter.getActivity().getPackageName()));
                this.adapter.getActivity().startActivityForResult(intent, 0);
                ToastUtils.showShortToast(this.adapter.getActivity().getString(2131820917));
            } catch (Exception exception) {
                exception.printStackTrace();
                MarketUtils.openMarket(this.adapter.getActivity(), this.adapter.getActivity().getPackageName());
            }
        }
        // Reached whether or not the settings screen opened, as long as the step had already
        // passed 2.
        this.dialog.cancel();
    }
}
