package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import functions.Function0;
import intrinsics.LambdaBase;
import lang.Unit;

/**
 * Also exports the day as CSV, the same call ExportCsvAction makes.
 */
public final class ExportCsvRetryAction extends LambdaBase implements Function0 {
    public final ExportActivity activity;

    public ExportCsvRetryAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExportActivity.exportDay(this.activity, "csv");
        return Unit.INSTANCE;
    }
}
