/*
 * Obtains a codec for the chain's exchange, from exchange.e called with the chain's i, j and k,
 * the client's u flag and a method-based health-check flag, then stores it on the exchange and
 * calls chain.d with the request, exchange and codec.
 */
package app.net.connection;

import java.io.IOException;

import p5.d0_2;
import p5.t_2;
import p5.w_2;
import p5.z_2;

public final class ConnectInterceptor
implements t_2 {
    public final w_2 client;

    public ConnectInterceptor(w_2 client) {
        this.client = client;
    }

    @Override
    public final d0_2 a(t5.f_2 chain) {
        z_2 request = chain.f;
        Exchange exchange = chain.b;
        // Requests other than GET get the more thorough connection health check.
        boolean extensiveHealthChecks = !request.b.equals("GET");
        w_2 client = this.client;
        int i = chain.i;
        int j = chain.j;
        int k = chain.k;
        boolean clientSetting = client.u;
        t5.c_2 codec;
        try {
            codec = exchange.e(i, j, k, clientSetting, extensiveHealthChecks).i(client, chain, exchange);
            // Writing m while holding the exchange's d lock orders this write with any other block
            // that synchronises on the same object.
            synchronized (exchange.d) {
                exchange.m = codec;
            }
        } catch (IOException e) {
            // Any IOException while obtaining the codec surfaces as a RouteException wrapping it.
            throw new RouteException(e);
        }
        return chain.d(request, exchange, codec, exchange.b());
    }
}
