/*
 * Wraps the cause of a transport failure in an IOException, so it can pass through the same throws
 * clauses as stream errors.
 */
package com.elrorio.inet.ssh.transport;

import java.io.IOException;

/**
 * A failure of the SSH transport layer: a message that can't be read, or
 * no algorithm both sides support.
 */
public class TransportException extends IOException {

    private static final long serialVersionUID = 1L;

    public TransportException(Exception cause) {
        super(cause);
    }
}
