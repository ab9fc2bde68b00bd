package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportTxtAction6 extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportTxtAction6(ExportActivity exportActivity) {
        super(0);
        this.activity=exportActivity;
    }

    @Override
    public final Object invoke() {
        // Passes "txt" as the format; otherwise the same as ExportCsvAction5.
        ExportActivity.exportUnlock(this.activity, "txt");
        return d5.e_2.a;
    }
}
