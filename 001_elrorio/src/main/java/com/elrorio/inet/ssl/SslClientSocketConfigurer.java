/*
 * Swaps the plain socket inside a channel's Connection for an SSLSocket layered over it, and swaps
 * it back on downgrade. upgrade stores the plain socket as a channel attribute under attributeKey
 * before switching, and downgrade removes that attribute to restore it, so downgrade depends on an
 * earlier upgrade of the same channel. The layered socket takes its protocols, cipher suites and
 * client-auth settings from the constructor and is put in server mode. Any failure, including a
 * session that is not a Connection, comes out as UpgradeException.
 */
package com.elrorio.inet.ssl;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.transport.AsyncChannel;
import com.elrorio.transport.HostPort;
import com.elrorio.util.transport.connection.Connection;
import com.elrorio.util.Check;
import com.elrorio.util.StreamUtil;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class SslClientSocketConfigurer implements SocketUpgrader<AsyncChannel<Message>> {

    private static final String attributeKey = "".intern();
    private static final String errorMessage = "".intern();

    private final SSLContext sslContext;
    private final String[] cipherSuites;
    private final String[] protocols;
    private boolean needClientAuth;
    private boolean wantClientAuth;

    public SslClientSocketConfigurer(SSLContext sslContext, String[] cipherSuites, String[] protocols, boolean needClientAuth, boolean wantClientAuth) {
        Check.requireNonNull(sslContext);
        this.sslContext = sslContext;
        this.cipherSuites = cipherSuites;
        this.protocols = protocols;
        this.needClientAuth = needClientAuth;
        this.wantClientAuth = wantClientAuth;
    }

    public void upgrade(AsyncChannel<Message> channel) throws UpgradeException {
        try {
            Connection connection = (Connection) channel.getSession();
            Socket socket = connection.getSocket();
            // A channel already on SSL is returned unchanged, so a second upgrade neither adds
            // another layer nor overwrites the stored plain socket.
            if (socket instanceof SSLSocket) {
                return;
            }
            SSLSocket sslSocket = createSslSocket(socket, channel.getRemoteEndpoint());
            // The plain socket is stored before the connection is switched, so downgrade can still
            // reach it once the SSL socket is in place.
            channel.setAttribute(attributeKey, socket);
            connection.setSocket(sslSocket);
        } catch (Exception e) {
            throw new UpgradeException(e);
        }
    }

    public void downgrade(AsyncChannel<Message> channel) throws UpgradeException {
        boolean t=Flags.enabled;
        try {
            Connection connection = (Connection) channel.getSession();
            Socket socket = connection.getSocket();
            // the plain socket kept by upgrade replaces the SSL socket, which gets closed
            Socket storedSocket = socket;
            // With Flags.enabled false, a channel not on SSL returns unchanged; otherwise the
            // stored plain socket is taken out of the attributes, and if none is there (no prior
            // upgrade) UpgradeException is thrown before anything is closed.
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
            // The SSL socket was created with autoClose false, so closing it leaves the plain
            // socket underneath open for the restore on the next line.
            StreamUtil.closeQuietly(socketToClose);
            connection.setSocket(storedSocket);
        } catch (Exception e) {
            throw new UpgradeException(e);
        }
    }

    private SSLSocket createSslSocket(Socket socket, HostPort remoteEndpoint) throws IOException {
        SSLSocket sslSocket;
        // autoClose false means the SSL layer does not own the plain socket; host and port name
        // the peer the layered socket is connected to.
        sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, remoteEndpoint.getHost(), remoteEndpoint.getPort(), false);
        applySettings(sslSocket);
        return sslSocket;
    }

    private void applySettings(SSLSocket sslSocket) {
        boolean t=Flags.enabled;
        // A null or empty protocol list keeps the SSLContext defaults.
        if (protocols != null && protocols.length > 0) {
            sslSocket.setEnabledProtocols(protocols);
        }
        String[] cipherSuites1 = cipherSuites;
        // With Flags.enabled false and no cipher suites given, the auth flags and server mode are
        // applied and the method returns early; a non-empty list replaces the default suites,
        // while an empty one keeps them.
        if(!t) {
            if (cipherSuites1 == null) {
                sslSocket.setNeedClientAuth(needClientAuth);
                sslSocket.setWantClientAuth(wantClientAuth);
                sslSocket.setUseClientMode(false);
                return;
            }
            cipherSuites1 = cipherSuites;
        }
        if(cipherSuites1.length > 0) {
            sslSocket.setEnabledCipherSuites(cipherSuites);
        }

        // setUseClientMode(false) makes this end answer the TLS handshake as the server; JSSE only
        // accepts mode changes before the handshake starts, which here is the first I/O on the
        // socket.
        sslSocket.setNeedClientAuth(needClientAuth);
        sslSocket.setWantClientAuth(wantClientAuth);
        sslSocket.setUseClientMode(false);
    }
}
