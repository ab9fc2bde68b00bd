package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that opens the export dialog, passing in CSV and TXT actions bound to the same
 * activity.
 */
public final class ExportAction extends k5.d_2 implements Function0 {

    public final ExportActivity activity;

    public ExportAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        ExportCsvAction4 exportCsvAction4 = new ExportCsvAction4(exportActivity);
        ExportTxtAction5 exportTxtAction5 = new ExportTxtAction5(exportActivity);
        int i = ExportActivity.defaultType;
        exportActivity.showExportDialog(exportCsvAction4, exportTxtAction5);
        // Returns Unit to satisfy Function0, because the dialog call produces no value.
        return Unit.INSTANCE;
    }
}
