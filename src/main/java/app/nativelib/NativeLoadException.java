package app.nativelib;

/**
 * A native library could not be loaded; the cause is the link error.
 */
public class NativeLoadException extends Exception {
    public NativeLoadException(Throwable cause) {
        // Kept as the cause so the stack trace shows the original link error.
        super(cause);
    }
}
