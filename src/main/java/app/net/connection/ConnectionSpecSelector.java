/*
 * Chooses, for an SSL socket, the first connection spec at or after nextModeIndex that the socket
 * accepts, moves nextModeIndex past it, and narrows the socket's enabled protocols and cipher
 * suites to that spec. Repeated calls on one selector walk forward through the list, each picking
 * the next acceptable spec. isFallbackPossible records whether a later acceptable spec remains,
 * and when isFallback is true the TLS_FALLBACK_SCSV suite is added to the enabled suites.
 */
package app.net.connection;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import p5.g_2;
import p5.i_2;

public final class ConnectionSpecSelector {
    public final List<i_2> connectionSpecs;
    /**
     * True after a call to a when some later spec in the list would also accept the same socket.
     */
    public boolean isFallbackPossible;
    public boolean isFallback;
    /**
     * Index of the first spec the next call to a tests; starts at 0, and a only ever moves it
     * forward.
     */
    public int nextModeIndex = 0;

    public ConnectionSpecSelector(List<i_2> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final i_2 a(SSLSocket socket) throws UnknownServiceException {
        int index = this.nextModeIndex;
        List<i_2> specs = this.connectionSpecs;
        int size = specs.size();
        i_2 spec;
        while (true) {
            // Running off the end leaves spec null, which becomes the UnknownServiceException
            // below; e.g. with three specs and nextModeIndex 3, no spec is tested at all.
            if (index >= size) {
                spec = null;
                break;
            }
            spec = specs.get(index);
            if (spec.a(socket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            ++index;
        }
        if (spec == null) {
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes="
                    + specs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }
        // Remember whether a later spec could still be tried as a fallback.
        int nextIndex = this.nextModeIndex;
        boolean possible;
        while (true) {
            if (nextIndex >= specs.size()) {
                possible = false;
                break;
            }
            if (specs.get(nextIndex).a(socket)) {
                possible = true;
                break;
            }
            ++nextIndex;
        }
        this.isFallbackPossible = possible;
        q5.a_2 instance = q5.a_2.a;
        boolean fallback = this.isFallback;
        String[] cipherSuites;
        // A spec with no cipher list (c null) keeps the socket's currently enabled suites;
        // otherwise the suites come from q5.c_2.o over the enabled suites and the spec's list,
        // with the g_2.b comparator.
        if (spec.c != null) {
            cipherSuites = q5.c_2.o(g_2.b, socket.getEnabledCipherSuites(), spec.c);
        } else {
            cipherSuites = socket.getEnabledCipherSuites();
        }
        String[] protocols = spec.d != null ? q5.c_2.o(q5.c_2.p, socket.getEnabledProtocols(), spec.d) : socket.getEnabledProtocols();
        String[] supportedCipherSuites = socket.getSupportedCipherSuites();
        Comparator comparator = g_2.b;
        byte[] bytes = q5.c_2.a;
        int length = supportedCipherSuites.length;
        int fallbackIndex = 0;
        // Searches the suites the socket supports, not only those enabled, for TLS_FALLBACK_SCSV
        // using the same comparator; fallbackIndex ends as -1 when it is absent.
        while (true) {
            if (fallbackIndex >= length) {
                fallbackIndex = -1;
                break;
            }
            if (comparator.compare(supportedCipherSuites[fallbackIndex], "TLS_FALLBACK_SCSV") == 0) {
                break;
            }
            ++fallbackIndex;
        }
        // On a fallback connection the fallback signalling cipher suite is appended.
        if (fallback && fallbackIndex != -1) {
            String fallbackSuite = supportedCipherSuites[fallbackIndex];
            // The suite goes last: e.g. 4 enabled suites become an array of 5 with the fallback
            // suite at index 4.
            int newLength = cipherSuites.length + 1;
            String[] extended = new String[newLength];
            System.arraycopy(cipherSuites, 0, extended, 0, cipherSuites.length);
            extended[newLength - 1] = fallbackSuite;
            cipherSuites = extended;
        }
        // The narrowed lists are applied through a new spec built from a copy of the chosen one,
        // while the chosen spec itself is what gets returned.
        i_2.a_2 builder = new i_2.a_2(spec);
        builder.a(cipherSuites);
        builder.b(protocols);
        i_2 specToApply = new i_2(builder);
        String[] enabledProtocols = specToApply.d;
        // A null list leaves the socket's current setting untouched.
        if (enabledProtocols != null) {
            socket.setEnabledProtocols(enabledProtocols);
        }
        String[] enabledCipherSuites = specToApply.c;
        if (enabledCipherSuites != null) {
            socket.setEnabledCipherSuites(enabledCipherSuites);
        }
        return spec;
    }
}
