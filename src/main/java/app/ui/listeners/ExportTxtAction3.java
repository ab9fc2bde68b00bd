package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import core.Unit;
import functions.Function0;
import lang.LambdaBase;

/**
 * Export action that writes the activity's data as txt through the static exportApp helper.
 */
public final class ExportTxtAction3 extends LambdaBase implements Function0 {

    public final ExportActivity activity;

    // Constructor
    public ExportTxtAction3(ExportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        // Export in "txt" format
        ExportActivity.exportApp(this.activity, "txt");

        return Unit.INSTANCE;
    }
}
