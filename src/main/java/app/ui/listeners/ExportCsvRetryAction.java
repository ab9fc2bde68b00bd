/*
 * Zero-argument Kotlin function holding an ExportActivity. On invoke it passes that activity and
 * the "csv" format to exportDay, then returns Unit as Function0 requires.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ExportCsvRetryAction extends Lambda implements Function0 {
    public final ExportActivity activity;

    public ExportCsvRetryAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExportActivity.exportDay(this.activity, "csv");
        return Unit.INSTANCE;
    }
}
