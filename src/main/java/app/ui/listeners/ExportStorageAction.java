package app.ui.listeners;

import c4.DialogUtils;
import com.w.applimit.ui.ExportActivity;

/**
 * First step of export: ask for storage permission, then continue to ExportPermissionAction.
 */
public final class ExportStorageAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportStorageAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        DialogUtils.requestStoragePermission(exportActivity, new ExportPermissionAction(exportActivity));
        return d5.e_2.a;
    }
}
