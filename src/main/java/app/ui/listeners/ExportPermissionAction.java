package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

/**
 * Runs after storage permission is granted and opens the export dialog with the per-day and
 * per-app callbacks.
 */
public final class ExportPermissionAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportPermissionAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        ExportDayCallback exportDayCallback = new ExportDayCallback(exportActivity);
        ExportAppCallback exportAppCallback = new ExportAppCallback(exportActivity);
        exportActivity.showExportDialog(exportDayCallback, exportAppCallback);
        // Returns the shared unit value that the function interface expects.
        return d5.e_2.a;
    }
}
