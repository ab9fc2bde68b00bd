package codec;

import java.io.BufferedOutputStream;

/**
 * Writes a piece of data to a stream; getId names the encoder for cache keys.
 */
public interface DataEncoder {
    boolean encode(Object data, BufferedOutputStream out);

    /**
     * The id goes into cache keys, so it must stay fixed for an encoder.
     */
    String getId();
}
