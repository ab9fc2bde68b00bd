/*
 * Click handler for HealthActivity whose type code picks the action. Type 0 opens a list dialog of
 * four fixed numbers plus a localized custom entry, and hands the choice to ActionClickListener
 * with code 5. Any other type behaves like a back press.
 */
package app.quabebex;

import android.app.AlertDialog;
import android.view.View;

import app.ui.listeners.ActionClickListener;

import com.w.applimit.R;
import com.w.applimit.ui.service.HealthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HealthDurationClickListener implements View.OnClickListener {

    public final int type;
    public final HealthActivity activity;

    public HealthDurationClickListener(HealthActivity activity, int type) {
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
                // The same array goes to the dialog and to the item listener, so both see the
                // entries in this order; the custom entry sits at index 4.
                final String[] items = {"30","40","50","60", string};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2131820766);
                builder.setIcon(2131623955);
                // Code 5 and the activity are passed along so the listener can act on the chosen
                // entry.
                builder.setItems(items, new ActionClickListener(5, items, activity));
                builder.show();
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
        }
    }
}
