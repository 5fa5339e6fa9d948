/*
 * Swaps the plain socket inside a BlockingChannel's Connection for an SSLSocket layered over it,
 * and back again on downgrade. upgrade keeps the plain socket under attributeKey on the channel,
 * and downgrade takes it back out, closes the SSL layer and reinstalls the plain socket, so
 * downgrade needs a prior upgrade on the same channel. The layered socket gets optional cipher
 * suites, protocols and a handshake listener; unlike the client configurer it sets no client-auth
 * flags and does not change the use-client-mode setting. Failures surface as UpgradeException.
 */
package com.elrorio.inet.ssl;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.transport.BlockingChannel;
import com.elrorio.transport.HostPort;
import com.elrorio.util.transport.connection.Connection;
import com.elrorio.util.Check;
import com.elrorio.util.StreamUtil;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SslServerSocketConfigurer implements SocketUpgrader<BlockingChannel<Message>> {

    private static final String attributeKey = "".intern();
    private static final String errorMessage = "".intern();

    private final SSLContext sslContext;
    private final String[] cipherSuites;
    private final String[] protocols;
    /**
     * May be null, in which case no listener is registered.
     */
    private final HandshakeCompletedListener handshakeListener;

    public SslServerSocketConfigurer(SSLContext sslContext, String[] cipherSuites, String[] protocols, HandshakeCompletedListener handshakeListener) {
        Check.requireNonNull(sslContext);
        this.sslContext = sslContext;
        this.cipherSuites = cipherSuites;
        this.protocols = protocols;
        this.handshakeListener = handshakeListener;
    }

    public void upgrade(BlockingChannel<Message> channel) throws UpgradeException {
        try {
            Connection connection = (Connection) channel.getSession();
            Socket socket = connection.getSocket();
            // An SSL socket already in place means upgrade already ran, so the stored plain socket
            // is kept as it is.
            if (socket instanceof SSLSocket) {
                return;
            }
            SSLSocket sslSocket = createSslSocket(socket, channel.getRemoteEndpoint());
            // Stored before switching so downgrade can restore the plain socket.
            channel.setAttribute(attributeKey, socket);
            connection.setSocket(sslSocket);
        } catch (Exception e) {
            throw new UpgradeException(e);
        }
    }

    public void downgrade(BlockingChannel<Message> channel) throws UpgradeException {
        boolean t=Flags.enabled;
        try {
            Connection connection = (Connection) channel.getSession();
            Socket socket = connection.getSocket();
            // the plain socket kept by upgrade replaces the SSL socket, which gets closed
            Socket storedSocket = socket;
            // With Flags.enabled false, a non-SSL channel returns unchanged, and a missing stored
            // socket raises UpgradeException before anything is closed.
            if(!t) {
                if (!(storedSocket instanceof SSLSocket)) {
                    return;
                }
                storedSocket = (Socket) channel.removeAttribute(attributeKey);
            }
            Socket socketToClose = storedSocket;
            if(!t) {
                if (socketToClose == null) {
                    throw new UpgradeException(errorMessage);
                }
                socketToClose = socket;
            }
            // The layered socket was built with autoClose false, so closing it does not close the
            // plain socket that is restored next.
            StreamUtil.closeQuietly(socketToClose);
            connection.setSocket(storedSocket);
        } catch (Exception e) {
            throw new UpgradeException(e);
        }
    }

    private SSLSocket createSslSocket(Socket socket, HostPort remoteEndpoint) throws IOException {
        SSLSocket sslSocket;
        // autoClose false keeps ownership of the plain socket with the Connection, not with the
        // SSL layer.
        sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, remoteEndpoint.getHost(), remoteEndpoint.getPort(), false);
        applySettings(sslSocket);
        return sslSocket;
    }

    private void applySettings(SSLSocket sslSocket) {
        boolean t=Flags.enabled;
        // Cipher suites are applied only with Flags.enabled false and a non-empty list; otherwise
        // the context's default suites stay.
        if(!t) {
            if (cipherSuites != null) {
                if(!t) {
                    if (cipherSuites.length > 0) {
                        sslSocket.setEnabledCipherSuites(cipherSuites);
                    }
                }
            }
        }
        // A null or empty list keeps the default protocols.
        if (protocols != null && protocols.length > 0) {
            sslSocket.setEnabledProtocols(protocols);
        }
        // The listener is called by JSSE each time a handshake on this socket completes.
        if (handshakeListener != null) {
            sslSocket.addHandshakeCompletedListener(handshakeListener);
        }
    }
}
