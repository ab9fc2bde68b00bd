package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

/**
 * Offers the user a choice between CSV export and TXT export, with one action for each format.
 */
public final class ExportAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportAction(ExportActivity exportActivity) {
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        ExportCsvRetryAction exportCsvRetryAction = new ExportCsvRetryAction(exportActivity);
        ExportTxtAction exportTxtAction = new ExportTxtAction(exportActivity);
        exportActivity.chooseExportType(exportCsvRetryAction, exportTxtAction);
        return d5.e_2.a;
    }
}
