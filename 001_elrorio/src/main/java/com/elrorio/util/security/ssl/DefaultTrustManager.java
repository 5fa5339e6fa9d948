/*
 * An X509TrustManager that hands every check to the platform's own trust manager, which it finds
 * once when it is built. The constructor asks the default TrustManagerFactory for its managers and
 * keeps the first X509 one. After that, client checks, server checks and the list of accepted
 * issuers are all answered by that delegate.
 */
package com.elrorio.util.security.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts what the platform's default trust store (the JRE's CA certificates) trusts. */
public class DefaultTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;

    /** @throws ProviderException when the platform has no X509 trust manager */
    public DefaultTrustManager() {
        X509TrustManager found = null;
        try {
            // The default algorithm comes from the security properties, so this follows whatever
            // the platform is set to use.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null key store makes the factory use the platform's default
            // trust material rather than a store supplied here.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (GeneralSecurityException ex) {
            // Checked failures become the unchecked ProviderException, so callers need not catch
            // anything to build one.
            throw new ProviderException(ex);
        }
        if (found == null) {
            throw new ProviderException("no X509 trust manager");
        }
        this.delegate = found;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the chain does not lead to a trusted certificate, which
        // makes the TLS handshake fail.
        delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
