/*
 * Reports a failed PGP step with a message, and can keep the library exception underneath as its
 * cause.
 */
package com.elrorio.pgp;

/**
 * A PGP operation failed: a key could not be read or unlocked, a message could not be decrypted or its signature
 * did not verify.
 */
public class PgpException extends Exception {

    public PgpException(String message) {
        super(message);
    }

    public PgpException(String message, Throwable cause) {
        super(message, cause);
    }
}
