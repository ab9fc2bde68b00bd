package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

/**
 * Callback that runs a CSV export on the given ExportActivity.
 */
public final class CsvExportAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public CsvExportAction(ExportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The return value is the unit constant the callback type expects.
        ExportActivity.exportApp(activity, "csv");
        return d5.e_2.a;
    }
}
