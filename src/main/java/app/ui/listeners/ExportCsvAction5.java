/*
 * Kotlin no-argument callback that, when invoked, calls ExportActivity.exportUnlock for the held
 * activity with the format "csv" and returns Unit.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportCsvAction5 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportCsvAction5(ExportActivity exportActivity) {
        super(0);
        this.activity=exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity.exportUnlock(this.activity, "csv");
        return kotlin.Unit.INSTANCE;
    }
}
