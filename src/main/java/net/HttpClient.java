package net;

import android.content.Context;

import report.HttpSender;

/**
 * Uploads monitoring data with HttpSender.
 */
public final class HttpClient {
    public final Context context;

    public HttpClient(Context context) {
        this.context = context;
    }

    public int post(String url, byte[] body) throws java.io.IOException {
        return HttpSender.send(url, body, false);
    }
}
