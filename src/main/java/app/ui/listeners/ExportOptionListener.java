package app.ui.listeners;

import android.view.View;

import app.usage2.HelpLinks;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.ExportActivity;

/**
 * The XLS and TXT rows of ExportActivity, built like ExportButtonListener: 0 exports the per-app
 * summary (exportApp), 1 the unlock records (exportUnlock). Members choose the format at once;
 * others get the ad prompt, whose action (ExportConfirmAction, ExportUnlockConfirmAction) passes
 * the DialogUtils purchase check before the format choice.
 */
public final class ExportOptionListener implements View.OnClickListener {
    public final int action;
    public final ExportActivity activity;

    public ExportOptionListener(ExportActivity exportActivity, int i) {
        this.action = i;
        this.activity = exportActivity;
    }

    @Override
    public final void onClick(View view) {
        // Member types 9 and 1, or the App.unlocked flag, skip the ad prompt.
        boolean member = 9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType() || App.unlocked;
        // Any action other than 0 takes the unlock-records branch.
        if (this.action == 0) {
            if (member) {
                this.activity.showExportDialog(new CsvExportAction(this.activity), new ExportTxtAction2(this.activity));
            } else {
                HelpLinks.INSTANCE.showAdPrompt(this.activity, this.activity.getString(R.string.export_data_ad), new ExportConfirmAction(this.activity));
            }
        } else if (member) {
            // The same pair that ExportUnlockAction shows after the ad prompt, so both paths end
            // at the same choice.
            this.activity.showExportDialog(new ExportCsvAction5(this.activity), new ExportTxtAction6(this.activity));
        } else {
            HelpLinks.INSTANCE.showAdPrompt(this.activity, this.activity.getString(R.string.export_data_ad), new ExportUnlockConfirmAction(this.activity));
        }
    }
}
