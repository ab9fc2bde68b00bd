/*
 * Keeps a process-wide singly linked queue of pending timeouts, sorted by expiry, plus a daemon
 * watchdog thread that calls timedOut() on each node whose time passes. enter() inserts a node
 * under the AsyncTimeout.class lock, and the first enter() also creates the dummy head and starts
 * the watchdog. exit() unlinks the node and reports whether the watchdog had already taken it. The
 * watchdog calls awaitTimeout() while holding that same lock, so it can wait on the class monitor
 * and be woken by enter(). Each enter() must be matched by one exit() before the node is entered
 * again.
 */
package app.okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okio.Timeout;

/**
 * 异步超时中断
 */
public class AsyncTimeout extends Timeout {
    /**
     * Once the queue has stayed empty this long, the watchdog exits and head is cleared, so the
     * next enter() starts a fresh thread.
     */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    /**
     * Dummy sentinel whose next field is the earliest-expiring node; null while no watchdog runs.
     * Read and written only under the class lock.
     */
    @Nullable
    public static AsyncTimeout head;
    /**
     * Set by enter() only when a timeout or deadline exists; a second enter() while set throws.
     */
    public boolean inQueue;
    @Nullable
    public AsyncTimeout next;
    /**
     * Absolute System.nanoTime() value at which this node expires.
     */
    public long timeoutAt;

    /**
     * Runs on the watchdog thread, outside the lock, after this node is unlinked; the base version
     * does nothing.
     */
    public void timedOut() {
    }

    /**
     * Returns the timed-out node, null if none is due yet, or head once the
     * queue has stayed empty for the idle timeout.
     */
    @Nullable
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        // The caller must hold the AsyncTimeout.class lock, as the watchdog does: wait() needs it,
        // and head must be non-null.
        AsyncTimeout firstNode = head.next;
        if (firstNode == null) {
            long startNanos = System.nanoTime();

            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);

            // An early wake-up or a newly queued node yields null so the caller loops; only a full
            // idle period with an empty queue yields head, the stop signal.
            return (head.next != null || System.nanoTime() - startNanos < IDLE_TIMEOUT_NANOS) ? null : head;
        }
        long node = System.nanoTime();
        long waitNanos = firstNode.timeoutAt - node;

        if (waitNanos > 0) {
            // Splits the delay for wait(millis, nanos); e.g. 2,500,000 ns waits 2 ms plus 500,000
            // ns.
            long waitMillis = waitNanos / 1000000;
            (AsyncTimeout.class).wait(waitMillis, (int) (waitNanos - (1000000 * waitMillis)));

            // Null rather than the node, because the wait may end early or a sooner node may have
            // been inserted meanwhile.
            return null;
        }
        // Unlinking the expired node is how a later exit() learns it timed out: it will not find
        // the node in the list.
        head.next = firstNode.next;

        firstNode.next = null;

        return firstNode;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = timeoutNanos();

        boolean hasDeadline = hasDeadline();
        // With neither a timeout nor a deadline nothing is queued, inQueue stays false, and exit()
        // returns false.
        if (timeoutNanos != 0 || hasDeadline) {
            this.inQueue = true;
            synchronized (AsyncTimeout.class) {
                if (head == null) {
                    head = new AsyncTimeout();

                    new WatchdogThread().start();
                }
                long now = System.nanoTime();

                if (timeoutNanos != 0 && hasDeadline) {
                    // Uses the sooner limit; e.g. now=1,000, timeout 500, deadline 1,200 gives
                    // min(500, 200) + 1,000 = 1,200.
                    this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - now) + now;
                } else if (timeoutNanos != 0) {
                    this.timeoutAt = timeoutNanos + now;
                } else if (hasDeadline) {
                    this.timeoutAt = deadlineNanoTime();
                } else {
                    throw new AssertionError();
                }

                long remainingNanos = this.timeoutAt - now;

                // Keep the queue sorted by time remaining
                AsyncTimeout prev = head;
                AsyncTimeout next_value;

                while (true) {
                    next_value = prev.next;
                    // Stops at the first node expiring strictly later, so nodes with equal times
                    // keep their insertion order.
                    if (next_value == null || remainingNanos < next_value.timeoutAt - now) {
                        break;
                    }
                    prev = next_value;
                }
                this.next = next_value;
                prev.next = this;

                // Only a new first node shortens the watchdog's sleep, so only then is it woken.
                if (prev == head) {
                    AsyncTimeout.class.notify();
                }
            }
        }
    }

    /**
     * True only when the node was queued but is no longer in the list, because the watchdog
     * removed it; false when it was never queued or is removed here.
     */
    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }

        this.inQueue = false;

        synchronized (AsyncTimeout.class) {
            AsyncTimeout prev = head;
            while (prev != null) {
                if (prev.next == this) {
                    prev.next = this.next;

                    this.next = null;

                    return false;
                }

                prev = prev.next;
            }

            return true;
        }
    }

    public final IOException exitWithException(IOException cause) {
        // Returns cause itself when no timeout happened, otherwise a timeout exception chaining
        // cause.
        return !exit() ? cause : newTimeoutException(cause);
    }

    public final void exit(boolean throwOnTimeout) throws IOException {
        if (exit() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /**
     * 超时中断
     */
    public IOException newTimeoutException(@Nullable IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");

        if (cause != null) {
            e.initCause(cause);
        }

        return e;
    }

    public static final class WatchdogThread extends Thread {
        public WatchdogThread() {
            super("Okio Watchdog");

            setDaemon(true);
        }

        @Override
        public final void run() {
            while (true) {
                try {
                    AsyncTimeout timedOut;
                    synchronized (AsyncTimeout.class) {
                        timedOut = AsyncTimeout.awaitTimeout();
                        if (timedOut == null) {
                            continue;
                        }
                        if (timedOut == AsyncTimeout.head) {
                            AsyncTimeout.head = null;
                            return;
                        }
                    }
                    timedOut.timedOut();
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
