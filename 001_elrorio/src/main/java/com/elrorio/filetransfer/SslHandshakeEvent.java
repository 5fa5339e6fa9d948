package com.elrorio.filetransfer;

import javax.net.ssl.SSLSession;

/**
 * Fired when a TLS handshake of a transfer's connection has completed.
 */
public class SslHandshakeEvent extends FileTransferEvent {

    private final SSLSession session;

    public SslHandshakeEvent(Object source, SSLSession session) {
        super(source);
        this.session = session;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.sslHandshakeCompleted(this);
    }

    /**
     * @return the negotiated session (cipher suite, protocol, peer certificates).
     */
    public SSLSession getSession() {
        return session;
    }
}
