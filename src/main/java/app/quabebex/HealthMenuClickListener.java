/*
 * Click handler for HealthActivity whose type code picks the action. Type 0 shows a list dialog of
 * the values 10 to 40 plus a localized custom entry, and hands the choice to DialogClickListener
 * with code 2. Any other type asks for overlay permission.
 */
package app.quabebex;

import android.app.AlertDialog;
import android.view.View;

import app.ui.listeners.DialogClickListener;

import com.w.applimit.R;
import com.w.applimit.ui.service.HealthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HealthMenuClickListener implements View.OnClickListener {

    public final int type;
    public final HealthActivity activity;

    public HealthMenuClickListener(HealthActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = type;
        final HealthActivity activity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String string = activity.getString(R.string.Custom);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.Custom)");
                // The array given to the dialog is also passed to the listener, so index 4 is
                // always the custom entry.
                final String[] items = {"10","20","30","40", string};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2131820775);
                builder.setIcon(2131623955);
                builder.setItems(items, new DialogClickListener(2, items, activity));
                builder.show();
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The request is left to the activity; this listener does not check whether
                // permission is already granted.
                activity.requestOverlayPermission();
                break;
        }
    }
}
