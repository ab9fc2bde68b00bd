/*
 * Dialog button handler for HealthActivity whose type code picks the action. Type 0 opens the
 * app's own page through MarketUtils, using the activity's package name. Any other type unchecks
 * the accessibility service checkbox on the activity.
 */
package app.quabebex;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.icons.MarketUtils;

import com.w.applimit.R;
import com.w.applimit.ui.service.HealthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final HealthActivity activity;

    public PermissionDialogListener(HealthActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = type;
        HealthActivity healthActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(healthActivity, "this$0");
                MarketUtils.openAppPage(healthActivity, healthActivity.getPackageName());
                return;
            default:
                Intrinsics.checkNotNullParameter(healthActivity, "this$0");
                ((AppCompatCheckBox) healthActivity.findCachedViewById(R.id.accessibility_service_checkbox)).setChecked(false);
                return;
        }
    }
}
