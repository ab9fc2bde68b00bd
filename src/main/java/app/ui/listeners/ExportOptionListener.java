package app.ui.listeners;

import android.view.View;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;

/** The format rows of ExportActivity: 0 exports the day as CSV (Excel), 1 as TXT; a member feature. */
public final class ExportOptionListener implements View.OnClickListener {
    public final int action;
    public final ExportActivity activity;

    public ExportOptionListener(ExportActivity exportActivity, int i) {
        this.action = i;
        this.activity = exportActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            DialogUtils.show(this.activity, new ExportCsvAction(this.activity));
        } else {
            DialogUtils.show(this.activity, new ExportTxtAction(this.activity));
        }
    }
}
