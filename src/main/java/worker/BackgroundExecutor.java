package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread of the monitoring code; executor is set when the instance is made.
 */
public final class BackgroundExecutor {
    public static volatile BackgroundExecutor instance;
    public static ExecutorService executor;

    public BackgroundExecutor() {
        // A second instance keeps the existing executor, so every task stays on one thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Synchronized, so racing first calls create one instance.
     */
    public static synchronized ExecutorService getExecutor() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return executor;
    }
}
