package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

/**
 * Callback that exports the data as a "txt" file.
 */
public final class ExportTxtAction5 extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportTxtAction5(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        int i = ExportActivity.defaultType;
        // The export type string passed on is always "txt".
        activity.exportLine("txt");
        return d5.e_2.a;
    }
}
