/*
 * Declares a sink that collects writes in its own okio Buffer, with helpers for text, decimal and
 * hex numbers, and raw bytes; write methods return the sink so calls chain, and flush() pushes
 * buffered data on.
 */
package app.okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer buffer();

    BufferedSink writeUtf8(String text);

    @Override
    void flush() throws IOException;

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] data, int i, int i2);

    BufferedSink writeByte(int i);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int i);
}
