package codec;

import resource.ResourceHolder;

/**
 * Turns a source into a resource of the given size; getId names the decoder for cache keys.
 */
public interface DataDecoder {
    ResourceHolder decodeResource(Object source, int width, int height);

    /**
     * The id goes into cache keys, so it must stay fixed for a decoder.
     */
    String getId();
}
