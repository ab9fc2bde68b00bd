/*
 * Kotlin function object run after the storage permission step. It asks ExportActivity to show its
 * export dialog with an ExportCsvAction and an ExportTxtAction2, both bound to the same activity,
 * and returns Unit.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportPermissionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportPermissionAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        ExportCsvAction exportDayCallback = new ExportCsvAction(exportActivity);
        ExportTxtAction2 exportAppCallback = new ExportTxtAction2(exportActivity);
        exportActivity.showExportDialog(exportDayCallback, exportAppCallback);
        return kotlin.Unit.INSTANCE;
    }
}
