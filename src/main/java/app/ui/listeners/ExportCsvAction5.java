package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportCsvAction5 extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportCsvAction5(ExportActivity exportActivity) {
        super(0);
        this.activity=exportActivity;
    }

    @Override
    public final Object invoke() {
        // The "csv" argument picks the export format; ExportTxtAction6 differs only in passing
        // "txt".
        ExportActivity.exportUnlock(this.activity, "csv");
        return d5.e_2.a;
    }
}
