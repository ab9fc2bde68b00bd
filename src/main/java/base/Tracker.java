package base;

import android.content.Context;

import log.LogTask;
import worker.BackgroundExecutor;

/**
 * Records named events of the app through LogTask on the background executor.
 */
public final class Tracker {
    public final Context context;

    public Tracker(Context context) {
        this.context = context;
    }

    public void track(String event) {
        // Returns at once; LogTask runs later on the executor, in whatever order the executor
        // gives.
        BackgroundExecutor.getExecutor().execute(new LogTask(event));
    }
}
