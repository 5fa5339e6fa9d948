/*
 * Thrown only by Connection.open, for versions above legacy. Because it extends
 * ConnectionException, catch it before its parent.
 */
package com.elrorio.inet.transfer;

import com.elrorio.inet.transfer.channel.protocol.ErrorCode;

/**
 * The server does not speak the protocol version of the primary connection; the fallback connection may.
 */
public class ConnectionFallbackException extends ConnectionException {

    public ConnectionFallbackException(int version) {
        super(ErrorCode.UNSUPPORTED_VERSION, "protocol version " + version);
    }
}
