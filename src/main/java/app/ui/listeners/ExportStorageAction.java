/*
 * Kotlin function object that starts an export from ExportActivity. It calls
 * DialogUtils.requestStoragePermission with ExportPermissionAction as the follow-up action, which
 * shows the export dialog, and returns Unit.
 */
package app.ui.listeners;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;

public final class ExportStorageAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportStorageAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        DialogUtils.requestStoragePermission(exportActivity, new ExportPermissionAction(exportActivity));
        return kotlin.Unit.INSTANCE;
    }
}
