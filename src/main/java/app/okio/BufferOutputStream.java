/*
 * Adapts an okio Buffer to java.io.OutputStream: every write appends straight into the buffer, and
 * flush() and close() do nothing since nothing lies beneath.
 */
package app.okio;

import java.io.OutputStream;

import okio.Buffer;

public final class BufferOutputStream extends OutputStream {
    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int i) {
        // Only the low 8 bits of i are kept.
        this.buffer.writeByte((byte) i);
    }

    @Override
    public void write(byte[] data, int offset, int i2) {
        this.buffer.write(data, offset, i2);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return this.buffer + ".outputStream()";
    }
}
