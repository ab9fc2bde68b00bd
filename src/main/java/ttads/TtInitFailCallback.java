package ttads;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * The SDK did not start: logs why and runs the fallback.
 */
public final class TtInitFailCallback {
    public final Function0 onFail;

    public TtInitFailCallback(Function0 onFail) {
        this.onFail = onFail;
    }

    public void fail(int code, String msg) {
        // Logged at info level under tag AD_DEMO; the fallback runs whatever the code.
        Log.i("AD_DEMO", "tt init fail, code=" + code + ", msg=" + msg);
        onFail.invoke();
    }
}
