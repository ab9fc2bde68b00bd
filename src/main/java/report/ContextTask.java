package report;

import android.content.Context;

import app.core.SessionReporter;
import encoding.ParamsBuilder;
import worker.BackgroundExecutor;

/**
 * Sends the session report of the main process off the main thread.
 */
public final class ContextTask implements Runnable {
    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Hands the report to the single background thread, so run may be called on the main
        // thread.
        BackgroundExecutor.getExecutor().execute(new SessionReporter(new ParamsBuilder()));
    }
}
