/*
 * Kotlin no-argument callback that runs ExportActivity.exportUnlock on the held activity with the
 * format "txt" and returns Unit, so callers can pass it as a Function0.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportTxtAction6 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportTxtAction6(ExportActivity exportActivity) {
        super(0);
        this.activity=exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity.exportUnlock(this.activity, "txt");
        return kotlin.Unit.INSTANCE;
    }
}
