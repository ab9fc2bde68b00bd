/*
 * Broadcast receiver bound to HealthWindowManager. While the health overlay is showing, it reruns
 * the view setup and pushes the manager's layoutParams to the WindowManager, so the overlay is
 * laid out again after each broadcast it receives. OverlayConsumer registers it when the overlay
 * is shown and unregisters it when the overlay is hidden.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.usage2.UsageUtilKt;

import kotlin.jvm.internal.Intrinsics;

public final class HealthScreenReceiver extends BroadcastReceiver {

    public final HealthWindowManager owner;

    public HealthScreenReceiver(HealthWindowManager healthWindowManager) {
        this.owner = healthWindowManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HealthWindowManager owner = this.owner;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            UsageUtilKt.debugLog(this, "screenChangeBroadcastReceiver HealthWindowManager " + owner.isShowing);
            // Both conditions are needed: updateViewLayout needs a view that is present in the
            // window, and after the hide path rootView is null.
            if (owner.isShowing && owner.rootView != null) {
                // setupView runs first, so updateViewLayout gets the layoutParams as they stand
                // after setup.
                owner.setupView();
                owner.getWindowManager().updateViewLayout(owner.rootView, owner.layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
