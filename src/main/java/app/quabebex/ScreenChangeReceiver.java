/*
 * Broadcast receiver that hides the overlay held by a LimitationWindowManager when a broadcast
 * arrives while that overlay's view exists and is visible.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.usage2.UsageUtilKt;

public final class ScreenChangeReceiver extends BroadcastReceiver {
    public final LimitationWindowManager manager;

    public ScreenChangeReceiver(LimitationWindowManager limitationAppWindowManager) {
        this.manager = limitationAppWindowManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            View view = this.manager.view;
            boolean z = false;
            // Visibility 0 is View.VISIBLE, so a null, invisible or gone view leaves the overlay
            // alone. Any exception is only printed, so the broadcast does not crash the receiver.
            if (view != null && view.getVisibility() == 0) {
                z = true;
            }
            UsageUtilKt.debugLog(this, "screenChangeBroadcastReceiver LimitationAppWindowManager " + z);
            if (z) {
                this.manager.hideOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
