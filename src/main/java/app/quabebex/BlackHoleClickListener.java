/*
 * Click handler for BlackHoleActivity whose behaviour is fixed by the action code given at
 * construction. Code 0 shows a dialog listing the activity's itemNames, and any other code acts as
 * a back press.
 */
package app.quabebex;

import android.app.AlertDialog;
import android.view.View;

import com.w.applimit.R;
import com.w.applimit.ui.service.BlackHoleActivity;

import app.ui.listeners.ActionDialogClickListener;

public final class BlackHoleClickListener implements View.OnClickListener {

    public final int action;
    public final BlackHoleActivity activity;

    public BlackHoleClickListener(BlackHoleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BlackHoleActivity owner = activity;
                new AlertDialog.Builder(owner).setTitle(R.string.hint).setIcon(R.drawable.health_script)
                    .setItems((CharSequence[]) owner.itemNames, new ActionDialogClickListener(5, owner)).show();
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
