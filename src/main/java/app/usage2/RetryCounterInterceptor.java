/*
 * Rewrites the counter header on each outgoing request: when the header is present and numeric,
 * the request proceeds with the value raised by one, and otherwise it passes through unchanged.
 */
package app.usage2;

import android.text.TextUtils;

public final class RetryCounterInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();

        String HeaderName = HelpLinks.headerName;
        String header = request.header(HeaderName);
        okhttp3.Response response;

        if (!TextUtils.isEmpty(header)) {
            while (true) {
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(header);

                    // A non-numeric value makes parseLong throw NumberFormatException, which the
                    // generic catch drops, so the original request proceeds; e.g. "3" becomes "4",
                    // while "x" stays "x".
                    long retryCount = Long.parseLong(header);

                    okhttp3.Request.Builder requestBuilder = request.newBuilder();

                    // Removing first leaves exactly one value; addHeader alone would keep the old
                    // value as well.
                    requestBuilder.removeHeader(HeaderName);

                    // Long.MAX_VALUE plus one wraps to Long.MIN_VALUE.
                    String nextCount = String.valueOf(retryCount + 1);
                    requestBuilder.addHeader(HeaderName, nextCount);

                    response = chain.proceed(requestBuilder.build());

                    break;
                } catch (java.io.IOException e) {
                    // Network IOExceptions reach the caller as they are, instead of falling
                    // through to the unchanged-request path.
                    throw e;
                } catch (Exception e) {
                }

                response = chain.proceed(request);

                break;
            }
        } else {
            response = chain.proceed(request);
        }

        return response;
    }
}
