package app.quabebex;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Counts from "from" to "to" once a second on the handler's thread, handing each count to onTick,
 * and runs onEnd after the last one: the health count, the rest window's count and the focus
 * lock's count.
 */
public final class SecondTicker implements Runnable, Disposable {

    private final Handler handler;
    private final long to;
    private final Consumer<Long> onTick;
    private final Action onEnd;
    private long count;
    private boolean disposed;

    public SecondTicker(Handler handler, long from, long to, long firstDelayMillis, Consumer<Long> onTick, Action onEnd) {
        this.handler = handler;
        this.count = from;
        this.to = to;
        this.onTick = onTick;
        this.onEnd = onEnd;
        // The first tick comes after firstDelayMillis; each later tick follows the one before it
        // by one second.
        handler.postDelayed(this, firstDelayMillis);
    }

    @Override
    public void run() {
        if (disposed) {
            return;
        }
        // An exception from onTick or onEnd is only logged, and no further tick is posted.
        try {
            onTick.accept(count);
            // Ticks run from "from" to "to" inclusive. From 1 to 3 gives ticks 1, 2 and 3, and
            // onEnd runs in the same run as tick 3. A "from" above "to" gives one tick and then
            // the end.
            if (count++ < to) {
                handler.postDelayed(this, 1000L);
            } else {
                // Set before onEnd, so the ticker already reads as disposed inside it.
                disposed = true;
                onEnd.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        // Stops any further ticks and the end. Calling it again does no harm.
        disposed = true;
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
