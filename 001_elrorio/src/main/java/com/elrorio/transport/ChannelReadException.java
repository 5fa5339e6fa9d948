/*
 * Marks a read failure caused by an InterruptedIOException, such as a socket timeout, apart from
 * other channel errors.
 */
package com.elrorio.transport;

import java.io.InterruptedIOException;

/**
 * A read that timed out or was interrupted.
 */
public class ChannelReadException extends ChannelException {

    public ChannelReadException(InterruptedIOException cause) {
        super(cause);
    }
}
