/*
 * Broadcast receiver bound to HomeTipsDialog. While the dialog's overlay is showing, it reruns
 * setupView and pushes the dialog's layoutParams to the WindowManager, so the overlay is laid out
 * again after each broadcast it receives. Nothing happens when the dialog is hidden or has no root
 * view. Any failure is printed.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.usage2.UsageUtilKt;

import kotlin.jvm.internal.Intrinsics;

public final class LimitScreenReceiver extends BroadcastReceiver {

    public final HomeTipsDialog owner;

    public LimitScreenReceiver(HomeTipsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HomeTipsDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            UsageUtilKt.debugLog(this, "screenChangeBroadcastReceiver LimitationWindowManager " + owner.isShowing);
            // updateViewLayout needs a view present in the window, so a missing rootView or a
            // hidden dialog skips the relayout.
            if (owner.isShowing && owner.rootView != null) {
                owner.setupView();
                owner.getWindowManager().updateViewLayout(owner.rootView, owner.layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
