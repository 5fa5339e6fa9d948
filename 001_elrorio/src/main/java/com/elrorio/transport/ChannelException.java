/*
 * Extends IOException so channel failures pass through stream methods such as those of
 * SessionInputStream.
 */
package com.elrorio.transport;

import java.io.IOException;

public class ChannelException extends IOException {

    public ChannelException(Exception cause) {
        super(cause);
    }

    public ChannelException(String message, Exception cause) {
        super(message, cause);
    }
}
