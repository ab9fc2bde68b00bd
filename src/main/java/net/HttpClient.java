package net;

import android.content.Context;

/**
 * The monitoring uploader LogHolder keeps; nothing uploads through it.
 */
public final class HttpClient {

    /**
     * The context is not stored; constructing one has no side effects.
     */
    public HttpClient(Context context) {
    }
}
