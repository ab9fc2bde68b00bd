/*
 * Wraps an ExportActivity as a zero-argument Kotlin function; calling invoke asks that activity to
 * export in the csv format through exportLine.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportCsvAction3 extends Lambda implements Function0 {

    public final ExportActivity activity;

    public ExportCsvAction3(ExportActivity activity) { // Constructor
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {


        // Execute export logic on ExportActivity with "csv" format
        this.activity.exportLine("csv");

        return Unit.INSTANCE;
    }
}
