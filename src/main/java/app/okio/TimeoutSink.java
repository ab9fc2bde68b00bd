/*
 * Wraps a Sink so that each write chunk, flush and close runs between AsyncTimeout.enter() and
 * exit(). When the watchdog fired during the call, a normal return still throws an
 * InterruptedIOException, and an IOException is wrapped in one as its cause. Other throwables keep
 * their type; exit(false) only dequeues the node.
 */
package app.okio;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class TimeoutSink implements Sink {
    public final Sink sink;
    public final AsyncTimeout timeout;

    public TimeoutSink(AsyncTimeout asyncTimeout, Sink sink) {
        this.timeout = asyncTimeout;
        this.sink = sink;
    }

    @Override
    public void write(Buffer buffer, long toWrite) throws IOException {
        // Rejects counts below zero or above the buffer size before any bytes move.
        if (toWrite < 0 || toWrite > buffer.size()) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", buffer.size(), 0L, toWrite));
        }
        while (toWrite > 0) {
            // Write at most 64 KiB per timed call
            long toWrite5 = Math.min(toWrite, 65536L);
            // Each chunk is timed on its own; e.g. 150,000 bytes go as 65,536, 65,536 and 18,928,
            // each with a fresh limit.
            this.timeout.enter();
            try {
                this.sink.write(buffer, toWrite5);
                // Decrement before exit(true), so a timeout thrown here happens after the chunk
                // was already written.
                toWrite -= toWrite5;
                this.timeout.exit(true);
            } catch (IOException e) {
                throw this.timeout.exitWithException(e);
            } catch (Throwable th) {
                this.timeout.exit(false);
                throw th;
            }
        }
    }

    @Override
    public void flush() throws IOException {
        // Same timing rule as write: a flush that outlives the timeout fails as a timeout.
        this.timeout.enter();
        try {
            this.sink.flush();
            this.timeout.exit(true);
        } catch (IOException e) {
            throw this.timeout.exitWithException(e);
        } catch (Throwable th) {
            this.timeout.exit(false);
            throw th;
        }
    }

    @Override
    public void close() throws IOException {
        // A close that outlives the timeout is reported as a timeout, like write and flush.
        this.timeout.enter();
        try {
            this.sink.close();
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
        return "AsyncTimeout.sink(" + this.sink + ")";
    }
}
