/*
 * Sends a body by POST to a URL, gzip-compressing it first when asked, and returns the server's
 * HTTP status code.
 */
package report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * POSTs a JSON body, gzipped when asked, and returns the HTTP status.
 */
public final class HttpSender {

    public static int send(String url, byte[] body, boolean gzip) throws IOException {
        byte[] data = body;
        if (gzip) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Closing the gzip stream at the end of this block writes its trailer, so buffer holds
            // a complete gzip stream only after the block.
            try (GZIPOutputStream out = new GZIPOutputStream(buffer)) {
                out.write(body);
            }
            data = buffer.toByteArray();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Reading the status code sends the request and waits for the reply; failures and the
            // 10 s timeouts surface as IOException, and finally still disconnects.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
