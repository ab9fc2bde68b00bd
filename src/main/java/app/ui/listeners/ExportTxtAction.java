package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import functions.Function0;
import intrinsics.LambdaBase;
import lang.Unit;

/**
 * Exports the day's data as plain text when invoked.
 */
public final class ExportTxtAction extends LambdaBase implements Function0 {
    public final ExportActivity activity;

    public ExportTxtAction(ExportActivity exportActivity) {
        super();
        this.activity = exportActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExportActivity.exportDay(this.activity, "txt");
        return Unit.INSTANCE;
    }
}
