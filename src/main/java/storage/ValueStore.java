package storage;

/**
 * Holds the Codec: how a stored value is encoded on the way in and decoded on the way out.
 */
public final class ValueStore {

    public interface Codec {
        String encodeValue(String key, String value);

        /**
         * Both methods take the key, so an encoding can differ per key.
         */
        String decodeValue(String key, String value);
    }
}
