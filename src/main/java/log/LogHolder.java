package log;

import net.HttpClient;

/**
 * Holds the client that uploads logged events; null while uploading is off.
 */
public final class LogHolder {
    public static LogHolder instance;
    /**
     * Set and cleared elsewhere, so readers must check it for null.
     */
    public HttpClient client;
}
