package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import functions.Function0;
import intrinsics.LambdaBase;
import lang.Unit;

/**
 * Exports the day's data as CSV when invoked; returns Unit so it can be passed as a Function0.
 */
public final class ExportCsvAction extends LambdaBase implements Function0 {
    public final ExportActivity activity;

    public ExportCsvAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExportActivity.exportDay(this.activity, "csv");
        return Unit.INSTANCE;
    }
}
