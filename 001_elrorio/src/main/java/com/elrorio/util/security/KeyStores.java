/*
 * Creates empty key stores, ready to have entries added.
 */
package com.elrorio.util.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class KeyStores {

    private KeyStores() {
    }

    /** A new, empty key store of the type, from the named provider or, when it is null, the first that has it. */
    public static KeyStore create(String type, String password, String provider)
            throws GeneralSecurityException, IOException {
        KeyStore store = provider == null ? KeyStore.getInstance(type) : KeyStore.getInstance(type, provider);
        // Loading from a null stream is how the KeyStore API starts an empty store. The password,
        // when given, is passed as a char array. An unknown type or provider name throws a
        // GeneralSecurityException.
        store.load(null, password == null ? null : password.toCharArray());
        return store;
    }
}
