package app.usage2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.icons.MarketUtils;

/**
 * Dialog button that sends the user to grant what is missing: type 1 opens the app's settings
 * page (its runtime permissions), any other type the overlay permission screen.
 */
public final class OverlayPermissionRequest implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;

    public OverlayPermissionRequest(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Type 1 only opens the app page and returns.
        if (type == 1) {
            MarketUtils.openAppPage(activity, activity.getPackageName());
            return;
        }
        // If no screen handles the overlay intent, the exception is only printed and the click
        // does nothing more.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            // Request code 0 is what the activity's onActivityResult receives.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
