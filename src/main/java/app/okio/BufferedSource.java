/*
 * Declares a source read through an internal okio Buffer, with typed readers for bytes, integers,
 * lines and strings, plus require(), skip() and exhausted() for checking and consuming what is
 * available.
 */
package app.okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    byte readByte();

    long readAll(Buffer sink);

    InputStream inputStream();

    short readShort();

    String readUtf8Line();

    boolean rangeEquals(ByteString bytes);

    void require(long byteCount) throws EOFException;

    int readInt();

    ByteString readByteString(long byteCount);

    void skip(long byteCount);

    boolean exhausted();

    long readDecimalLong();

    String readUtf8(long byteCount);
}
