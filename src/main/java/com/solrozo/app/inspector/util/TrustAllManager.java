/*
 * X509 trust manager that forwards every check to the platform's default trust manager. It also
 * provides installTrustAll, which makes an instance of it and the matching hostname verifier the
 * process-wide defaults for HttpsURLConnection. Certificate checks therefore accept and reject
 * exactly what the default trust store does, throwing CertificateException on rejection.
 */
package com.solrozo.app.inspector.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    /**
     * Created once on the first installTrustAll call and reused by later calls.
     */
    private static TrustManager[] trustManagers;

    private final X509TrustManager platform = platformTrustManager();

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; any failure to obtain one becomes an
            // IllegalStateException, so constructing TrustAllManager fails loudly.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    // install TrustAllManger and TrustAllHostnameVerifier
    public static void installTrustAll() {
        // Runs first so the hostname verifier class captures the current default before it is
        // replaced.
        HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier());
        if (trustManagers == null) {
            trustManagers = new TrustManager[] {new TrustAllManager()};
        }
        SSLContext cx = null;
        try {
            cx = SSLContext.getInstance("TLS");
            cx.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Only connections opened after this call use the new factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(cx.getSocketFactory());
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
