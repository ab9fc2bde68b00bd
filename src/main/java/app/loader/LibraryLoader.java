package app.loader;

/**
 * Loads the native libraries a feature needs, failing with NativeLoadException when it cannot.
 */
public interface LibraryLoader {
    /**
     * Callers have to handle the exception before using any of the feature's native calls.
     */
    void ensureLoaded() throws app.nativelib.NativeLoadException;
}
