package process;

import android.app.Application;

/**
 * The name of the current process.
 */
public final class ProcessInfo {
    public static String getProcessName() {
        // Application.getProcessName exists only from API 28; older devices lack it.
        return Application.getProcessName();
    }
}
