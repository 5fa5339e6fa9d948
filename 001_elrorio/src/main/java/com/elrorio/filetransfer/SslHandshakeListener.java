/*
 * Registered as a JSSE handshake callback, it wraps each completed handshake in an
 * SslHandshakeEvent whose source is the client and passes it to the client's static dispatch.
 */
package com.elrorio.filetransfer;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Tells the listeners of a {@link FileTransferClient} that the TLS handshake of its connection has completed.
 */
class SslHandshakeListener implements HandshakeCompletedListener {

    private final FileTransferClient client;

    SslHandshakeListener(FileTransferClient client) {
        this.client = client;
    }

    public void handshakeCompleted(HandshakeCompletedEvent event) {
        FileTransferClient.dispatchEvent(client, new SslHandshakeEvent(client, event.getSession()));
    }
}
