/*
 * Checked wrapper for a setup failure; its message is cause.toString().
 */
package com.elrorio.c.h.ssl;

/**
 * An SSL context or engine could not be set up.
 */
public class SslException extends Exception {

    public SslException(Exception cause) {
        super(cause);
    }
}
