/*
 * Lets callers branch on the server's ErrorCode; the message is the enum name, a colon and the
 * subject, for example NOT_FOUND: /a.
 */
package com.elrorio.inet.transfer;

import com.elrorio.inet.transfer.channel.protocol.ErrorCode;

import java.io.IOException;

/**
 * A request the server refused, with the error code of its reply.
 */
public class ConnectionException extends IOException {

    public final ErrorCode code;

    public ConnectionException(ErrorCode code, String message) {
        super(code + ": " + message);
        this.code = code;
    }
}
