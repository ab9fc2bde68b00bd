/*
 * Click handler that opens the system details screen for this app's own package through
 * DialogUtils.openAppDetails, using the activity as the context for that call.
 */
package app.evsalix.listeners;

import android.view.View;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import app.dialog.DialogUtils;

public final class PackageNameClickListener implements View.OnClickListener {

    public final EasyPhotosActivity activity;

    public PackageNameClickListener(EasyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EasyPhotosActivity activity = this.activity;
        DialogUtils.openAppDetails(activity, activity.getPackageName());
    }
}
