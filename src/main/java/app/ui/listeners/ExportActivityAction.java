package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import dialogs.DialogUtils;

/**
 * When invoked, shows the export dialog for the activity and returns the unit value.
 */
public final class ExportActivityAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportActivityAction(ExportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExportActivity activity = this.activity;
        DialogUtils.showExport(activity, new ExportAction(activity));
        return d5.e_2.a;
    }
}
