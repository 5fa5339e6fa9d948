/*
 * Defines the callback that accepts or rejects a server's host key given the server's address and
 * the raw key bytes, and the checked exception a rejection throws.
 */
package com.elrorio.inet.ssh.util;

import java.net.InetAddress;

/**
 * Decides whether the host key a server shows is to be trusted.
 */
public interface HostKeyVerifier {

    /**
     * @param inetAddress address of the server.
     * @param key the server's public host key in SSH wire form.
     * @throws VerificationException if the key is not trusted; the connection is then refused.
     */
    void verify(InetAddress inetAddress, byte[] key) throws VerificationException;

    /**
     * Thrown when a server's host key is not trusted.
     */
    class VerificationException extends Exception {

        private static final long serialVersionUID = 1L;

        /**
         * Every rejection carries the same fixed message, which includes neither the address nor
         * the key.
         */
        public VerificationException() {
            super("Host key not verified");
        }
    }
}
