/*
 * Handles taps on rows of the health settings screen, each instance bound to a row index. Most
 * indices forward the tap to a SwitchCompat found through the activity's findCachedView, so
 * tapping the row toggles the switch just as tapping the switch itself would, and the switch's own
 * listener applies the change. Index 4 opens a text dialog for the tip message and index 7 opens a
 * count dialog for skip times; both hand their result to an ActionDialogClickListener.
 */
package app.quabebex;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.w.applimit.R;
import com.w.applimit.ui.service.HealthSettingActivity;

import app.dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import app.ui.listeners.ActionDialogClickListener;
import app.util.PreferencesHelper;

public final class HealthSettingSwitchListener implements View.OnClickListener {
    public final int index;
    public final HealthSettingActivity activity;

    public HealthSettingSwitchListener(HealthSettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthSettingActivity acitivty = this.activity;
        int rcode;
        switch (this.index) {
            // performClick toggles the switch and runs its registered listener; if findCachedView
            // returns null for the id, the call throws.
            case 0:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(R.id.musicTimeWheel))
                        .performClick();
                return;
            case 1:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(R.id.musicSwitch))
                        .performClick();
                return;
            case 2:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(R.id.chooseMusic))
                        .performClick();
                return;
            case 3:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(R.id.chooseMain)).performClick();
                return;
            case 4:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                // The field is prefilled from health_tips_ui_msg, with the default message passed
                // as the fallback, and the same default is used as the hint.
                EditText editText = new EditText(acitivty);
                PreferencesHelper prefs = PreferencesHelper.getInstance();
                String defaultMsg = acitivty.getString(R.string.default_notification_msg);
                editText.setText(prefs.getString2("health_tips_ui_msg", defaultMsg));
                editText.setHint(acitivty.getString(R.string.default_notification_msg));
                // The OK listener gets the EditText itself so it can read the typed text when
                // pressed; the cancel button has no listener and only dismisses the dialog.
                editText.setGravity(17);
                (new AlertDialog.Builder(acitivty))
                        .setTitle(acitivty.getString(R.string.input_msg))
                        .setView(editText)
                        .setPositiveButton(R.string.ok, new ActionDialogClickListener(9, editText))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            case 5:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(R.id.skipLimitationDate))
                        .performClick();
                return;
            case 6:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                SwitchCompat switchView = (SwitchCompat) acitivty.findCachedView(R.id
                        .switch_skip_rest_two_min);
                switchView.performClick();
                return;
            case 7:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                PreferencesHelper settings = PreferencesHelper.getInstance();
                // The dialog is seeded with skip_limitation_times, with 3 passed as the default;
                // this listener gets the activity rather than a view.
                DialogUtils.showTimesDialog(acitivty,
                        settings.getInt("skip_limitation_times",
                                3),
                        new ActionDialogClickListener(8, acitivty)
                );
                return;
            // Any index above 7 lands here; the raw id must resolve through findCachedView to a
            // SwitchCompat or the cast fails.
            default:
                rcode = HealthSettingActivity.requestCode;
                Intrinsics.checkNotNullParameter(acitivty, "this$0");
                ((SwitchCompat) acitivty.findCachedView(2131297141))
                        .performClick();
        }
    }
}
