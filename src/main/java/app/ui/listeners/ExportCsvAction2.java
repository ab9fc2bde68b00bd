/*
 * Zero-argument callback bound to one ExportActivity; each invocation calls
 * ExportActivity.exportApp with that activity and the format string "csv", then returns Unit.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportCsvAction2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportCsvAction2(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExportActivity.exportApp(activity, "csv");
        return kotlin.Unit.INSTANCE;
    }
}
