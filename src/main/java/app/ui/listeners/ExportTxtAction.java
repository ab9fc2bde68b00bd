/*
 * Zero-argument Kotlin function bound to an ExportActivity. Each invoke asks exportDay for a plain
 * text export from that activity and returns Unit, so it fits callers that expect a Function0.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ExportTxtAction extends Lambda implements Function0 {
    public final ExportActivity activity;

    public ExportTxtAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ExportActivity.exportDay(this.activity, "txt");
        return Unit.INSTANCE;
    }
}
