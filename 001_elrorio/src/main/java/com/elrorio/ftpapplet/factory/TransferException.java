/*
 * Wraps any exception from making a transfer and reuses its message as this exception's message.
 */
package com.elrorio.ftpapplet.factory;

/** A transfer could not be made for a site profile; the cause says why. */
public class TransferException extends Exception {
    public TransferException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
