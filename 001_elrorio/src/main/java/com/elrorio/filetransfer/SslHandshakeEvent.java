/*
 * An event whose accept method calls the listener's sslHandshakeCompleted, so the dispatching code
 * needs no type checks; the source goes to the parent event.
 */
package com.elrorio.filetransfer;

import javax.net.ssl.SSLSession;

/**
 * Fired when a TLS handshake of a transfer's connection has completed.
 */
public class SslHandshakeEvent extends FileTransferEvent {

    public SslHandshakeEvent(Object source, SSLSession session) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.sslHandshakeCompleted(this);
    }
}
