package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

/**
 * Export callback that is fixed to the "csv" format.
 */
public final class ExportCsvAction2 extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportCsvAction2(ExportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExportActivity.exportApp(activity, "csv");
        return d5.e_2.a;
    }
}
