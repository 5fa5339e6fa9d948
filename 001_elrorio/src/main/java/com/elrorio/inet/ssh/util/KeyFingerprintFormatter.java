package com.elrorio.inet.ssh.util;

/**
 * Turns a public key into the fingerprint text shown to the user.
 */
public interface KeyFingerprintFormatter {

    /**
     * @param key public key in SSH wire form.
     * @return its fingerprint.
     */
    String format(byte[] key);
}
