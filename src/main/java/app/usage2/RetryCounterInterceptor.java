package app.usage2;

import android.text.TextUtils;

public final class RetryCounterInterceptor implements p5.t_2 {
    /**
     * Requests without the counter header pass through unchanged. A numeric value is replaced by
     * value + 1, e.g. "2" becomes "3". If parsing throws, the original request is sent.
     */
    @Override
    public final p5.d0_2 a(t5.f_2 chain) {
        p5.z_2 request = chain.f;

        String HeaderName = HelpLinks.headerName;
        String header = request.a(HeaderName);
        p5.d0_2 response;

        if (!TextUtils.isEmpty(header)) {
            while (true) {
                try {
                    k5.c_2.b(header);

                    long retryCount = Long.parseLong(header);

                    p5.z_2.a_2 requestBuilder = new p5.z_2.a_2(request);

                    // The old value is removed first so the request carries exactly one counter
                    // value, not two.
                    requestBuilder.d(HeaderName);

                    // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE.
                    String nextCount = String.valueOf(retryCount + 1);
                    p5.r_2.a_2 headersBuilder = requestBuilder.c;
                    p5.r_2.a_2.b(HeaderName, nextCount);
                    headersBuilder.a(HeaderName, nextCount);

                    response = chain.c(requestBuilder.a());

                    break;
                } catch (Exception e) {
                }

                response = chain.c(request);

                break;
            }
        } else {
            response = chain.c(request);
        }

        return response;
    }
}
