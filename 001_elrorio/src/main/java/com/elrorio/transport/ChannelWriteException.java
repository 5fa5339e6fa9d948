/*
 * Marks a channel failure that happened while writing.
 */
package com.elrorio.transport;

public class ChannelWriteException extends ChannelException {

    public ChannelWriteException(Exception cause) {
        super(cause);
    }
}
