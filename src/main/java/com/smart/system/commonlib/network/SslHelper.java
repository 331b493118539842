/*
 * Builds TLS pieces for an HTTP client from platform defaults. getTrustManager picks the default
 * X509 trust manager, and getSslSocketFactory builds an SSLContext around it. getHostnameVerifier
 * defers each check to the default HttpsURLConnection verifier.
 */
package com.smart.system.commonlib.network;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * Returns the first X509TrustManager from the platform default factory. Returns null if there
     * is none or if initialisation throws.
     */
    public static X509TrustManager getTrustManager() {
        X509TrustManager trustManager = null;
        try {
            // Use the platform's default trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return trustManager;
    }

    /**
     * Delegates to the platform default hostname verifier.
     */
    private static boolean verifyHost(String host, SSLSession sslSession) {
        // Looks up the default verifier on every call, so a later change to HttpsURLConnection's
        // default takes effect.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }

    public static HostnameVerifier getHostnameVerifier() {
        // The lambda calls verifyHost for each handshake instead of capturing one verifier up
        // front.
        return (host, sslSession) -> verifyHost(host, sslSession);
    }

    /**
     * Any failure is rethrown as a RuntimeException. It surfaces when the shared HTTP client is
     * first built.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // With no key managers, no client certificate is offered; server certificates are
            // checked by the trust manager from getTrustManager.
            sslContext.init(null, new TrustManager[]{getTrustManager()},
                    new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Wrapping the exception keeps the method free of checked exceptions for its callers.
            throw new RuntimeException(e);
        }
    }
}
