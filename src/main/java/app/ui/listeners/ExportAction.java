/*
 * Zero-argument action that builds an ExportCsvRetryAction and an ExportTxtAction for the same
 * ExportActivity and hands both to its showExportDialog, so both choices act on that one activity.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportAction extends Lambda implements Function0 {
    public final ExportActivity activity;

    public ExportAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        ExportCsvRetryAction exportCsvRetryAction = new ExportCsvRetryAction(exportActivity);
        ExportTxtAction exportTxtAction = new ExportTxtAction(exportActivity);
        exportActivity.showExportDialog(exportCsvRetryAction, exportTxtAction);
        return Unit.INSTANCE;
    }
}
