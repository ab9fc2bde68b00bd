package app.ui.listeners;

import app.dialog.DialogUtils;
import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Action that opens the DialogUtils prompt for the activity. Confirming it leads to the csv/txt
 * choice in ExportTxtPromptAction.
 */
public final class ExportConfirmAction extends Lambda implements Function0 {

    // Reference to the export activity
    public final ExportActivity activity;

    /**
     * constructor for initializing the activity reference
     *
     * param activity instance of the export screen
     */
    public ExportConfirmAction(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Passes the activity and the export prompt action to DialogUtils.show.
     */
    @Override
    public Object invoke() {
        // Does not export here; it only hands the next step to the dialog.
        DialogUtils.show(activity, new ExportTxtPromptAction(activity));

        return Unit.INSTANCE;
    }
}
