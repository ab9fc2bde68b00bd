package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the pair of format actions and opens the export dialog with them.
 */
public final class ExportTxtPromptAction extends Lambda implements Function0 {

    public final ExportActivity activity;

    /**
     * constructor to initialize the ExportActivity reference
     *
     * param activity Current activity used for the export operation and UI interaction.
     */
    public ExportTxtPromptAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Opens the export dialog with the two export actions.
     *
     * return Unit
     */
    @Override
    public Object invoke() {

        // Create the two actions handed to the export dialog
        ExportCsvAction2 csvAction = new ExportCsvAction2(activity);
        // Both actions keep the same activity reference, so whichever one is chosen exports from
        // this screen.
        ExportTxtAction3 txtAction = new ExportTxtAction3(activity);

        // Only reads the static field; the value is unused.

        // Calling showExportDialog with the given export actions
        activity.showExportDialog(csvAction, txtAction);

        return Unit.INSTANCE;
    }
}
