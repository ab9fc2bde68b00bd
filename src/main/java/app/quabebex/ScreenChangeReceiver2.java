/*
 * Broadcast receiver that re-applies the settings panel's window layout when it fires. If the
 * panel is showing and has a root view, it recomputes the layout through refreshLayout and pushes
 * owner.layoutParams to the window manager.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import app.usage2.DebugLogger;

public final class ScreenChangeReceiver2 extends BroadcastReceiver {
    public final SettingsPanel owner;

    public ScreenChangeReceiver2(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final SettingsPanel owner = this.owner;
        try {
            DebugLogger.debugLog(this, "screenChangeBroadcastReceiver HealthWindowManager " + owner.isShowing);
            // A hidden panel or a missing root view returns early, since there is no window view
            // to update.
            if (!owner.isShowing || owner.rootView == null) {
                return;
            }
            owner.refreshLayout();
            WindowManager systemService = owner.getWindowManager();
            systemService.updateViewLayout(owner.rootView, owner.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
