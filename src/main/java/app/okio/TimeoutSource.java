/*
 * Wraps a Source so each read runs between AsyncTimeout.enter() and exit(), turning a read that
 * outlives the timeout into an InterruptedIOException, with any IOException chained as its cause.
 */
package app.okio;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * 超时中断
 */
public final class TimeoutSource implements Source {
    public final Source source;
    public final AsyncTimeout timeout;

    public TimeoutSource(AsyncTimeout impl, Source source) {
        this.timeout = impl;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        this.timeout.enter();

        try {
            // A -1 result for an exhausted source passes through unchanged.
            long read = this.source.read(sink, byteCount);

            // Throws the timeout exception instead of returning when the watchdog fired during the
            // read, even if bytes arrived.
            this.timeout.exit(true);
            return read;
        } catch (IOException e) {
            throw this.timeout.exitWithException(e);
        } catch (Throwable th) {
            this.timeout.exit(false);
            throw th;
        }
    }

    @Override
    public void close() throws IOException {
        // There is no enter() here, so unless a read's timing is still active, inQueue is false,
        // exit() returns false and close never reports a timeout.
        try {
            this.source.close();
            this.timeout.exit(true);
        } catch (IOException e) {
            throw this.timeout.exitWithException(e);
        } catch (Throwable th) {
            this.timeout.exit(false);
            throw th;
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.source(" + this.source + ")";
    }
}
