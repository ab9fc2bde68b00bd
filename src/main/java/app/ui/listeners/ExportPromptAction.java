/*
 * Zero-argument action that shows a DialogUtils dialog for the ExportActivity and passes it an
 * ExportAction, which opens the export dialog when that action is invoked.
 */
package app.ui.listeners;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;

public final class ExportPromptAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ExportActivity activity;

    public ExportPromptAction(ExportActivity exportActivity) {
        super(0);
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        DialogUtils.show(exportActivity, new ExportAction(exportActivity));
        return kotlin.Unit.INSTANCE;
    }
}
