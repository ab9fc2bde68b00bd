/*
 * Hands out 64 KiB byte arrays, reusing arrays given back; obtain and recycle both synchronize on
 * the one shared pool.
 */
package pool;

import java.util.ArrayDeque;

/**
 * Reuses 64 KiB byte arrays for stream copies.
 */
public final class BufferPool {
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final int MAX_POOLED = 8;

    public static final BufferPool shared = new BufferPool();

    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    public synchronized byte[] obtain() {
        byte[] buffer = buffers.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    public synchronized void recycle(byte[] buffer) {
        // An array of another size is dropped, and once eight are pooled any further array is
        // simply not kept.
        if (buffer.length == BUFFER_SIZE && buffers.size() < MAX_POOLED) {
            buffers.offer(buffer);
        }
    }
}
