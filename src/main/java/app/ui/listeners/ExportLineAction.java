/*
 * When invoked, it opens the activity's export dialog with two choices: ExportCsvAction4, which
 * calls exportLine("csv"), and ExportTxtAction5.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportLineAction extends Lambda implements Function0 {

    public final ExportActivity activity;

    public ExportLineAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        // Both choices are built fresh on each invoke and bound to the same activity.
        ExportCsvAction4 exportCsvAction4 = new ExportCsvAction4(exportActivity);
        ExportTxtAction5 exportTxtAction5 = new ExportTxtAction5(exportActivity);
        exportActivity.showExportDialog(exportCsvAction4, exportTxtAction5);
        return Unit.INSTANCE;
    }
}
