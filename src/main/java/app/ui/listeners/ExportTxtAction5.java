/*
 * Wraps ExportActivity.exportLine("txt") as a Kotlin no-argument function that returns Unit, so
 * code expecting a Function0 can start the text export.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;

public final class ExportTxtAction5 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportTxtAction5(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        activity.exportLine("txt");
        return kotlin.Unit.INSTANCE;
    }
}
