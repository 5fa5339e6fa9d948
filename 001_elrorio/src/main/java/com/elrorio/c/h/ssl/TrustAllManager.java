/*
 * Both check methods return without throwing, so every chain passes, and getAcceptedIssuers
 * returns a new empty array on each call.
 */
package com.elrorio.c.h.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts every certificate; used only when the caller turns the trust check off.
 */
public class TrustAllManager implements X509TrustManager {

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
