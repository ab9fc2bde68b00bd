/*
 * This Function0 is reached through DialogUtils in ExportUnlockConfirmAction. It keeps only the
 * activity and builds new format actions on each invoke.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the export dialog with the unlock records' two formats (ExportCsvAction5, ExportTxtAction6).
 */
public final class ExportUnlockAction extends Lambda implements Function0 {
    public final ExportActivity activity;

    public ExportUnlockAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.showExportDialog(new ExportCsvAction5(activity), new ExportTxtAction6(activity));
        // Returns Unit, as Kotlin callers of Function0 expect.
        return Unit.INSTANCE;
    }
}
