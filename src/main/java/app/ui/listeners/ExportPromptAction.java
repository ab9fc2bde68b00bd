package app.ui.listeners;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;

/**
 * Shows a prompt first, and only when the user confirms does the export choice appear.
 */
public final class ExportPromptAction extends k5.d_2 implements j5.a_2 {
    public final ExportActivity activity;

    public ExportPromptAction(ExportActivity exportActivity) {
        this.activity = exportActivity;
    }

    @Override
    public final Object invoke() {
        ExportActivity exportActivity = this.activity;
        DialogUtils.showPrompt(exportActivity, new ExportAction(exportActivity));
        return d5.e_2.a;
    }
}
