/*
 * Acts as a Kotlin no-argument lambda: invoking it calls ExportActivity.exportApp on the held
 * activity with the format "csv", then returns Unit as Function0 requires.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class CsvExportAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public CsvExportAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExportActivity.exportApp(activity, "csv");
        return kotlin.Unit.INSTANCE;
    }
}
