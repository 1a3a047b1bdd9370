/*
 * Hostname check that passes every call to the HttpsURLConnection default verifier. That verifier
 * is captured when this class is first loaded, which installTrustAll triggers before it replaces
 * the default.
 */
package com.solrozo.app.inspector.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostname, sslSession);
    }
}
