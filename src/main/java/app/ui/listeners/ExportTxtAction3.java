/*
 * Wraps an ExportActivity as a zero-argument Kotlin function; invoke hands it and the txt format
 * to the static ExportActivity.exportApp.
 */
package app.ui.listeners;

import com.w.applimit.ui.ExportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExportTxtAction3 extends Lambda implements Function0 {

    public final ExportActivity activity;

    // Constructor
    public ExportTxtAction3(ExportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        // Export in "txt" format
        ExportActivity.exportApp(this.activity, "txt");

        // Invoke must return an Object, so Kotlin's Unit is given back.
        return Unit.INSTANCE;
    }
}
