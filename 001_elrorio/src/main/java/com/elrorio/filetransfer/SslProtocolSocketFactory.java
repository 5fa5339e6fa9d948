/*
 * Supplies SSL sockets to commons-httpclient, building a fresh SSLContext from the current key and
 * trust managers for each socket and turning on HTTPS host name checking on every socket it
 * returns. Trust starts as a DefaultTrustManager and key managers start null until initKeyManagers
 * or initTrustManagers replace them. enableSsl registers this factory globally for the scheme and
 * keeps the previous registration in a field. disableSsl puts that saved registration back, so the
 * two calls belong in that order on the same instance.
 */
package com.elrorio.filetransfer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import com.elrorio.util.StreamUtil;
import com.elrorio.util.security.ssl.DefaultTrustManager;

/**
 * Secure socket factory registered with commons-httpclient.
 */
public class SslProtocolSocketFactory implements SecureProtocolSocketFactory {
    /**
     * Checked as a prefix of the URL in enableSsl and disableSsl, and used as the scheme id when
     * registering.
     */
    private static final String PROTOCOL = decode("");
    /**
     * Name passed to SSLContext.getInstance for every new context.
     */
    private static final String CONTEXT_PROTOCOL = decode("");
    /**
     * Stays null until initKeyManagers is given a key store; SSLContext.init then falls back to
     * its default key managers.
     */
    private KeyManager[  ] keyManagers;
    private TrustManager[  ] trustManagers;
    /**
     * Holds the registration that was in place for the scheme before register ran; disableSsl
     * restores it.
     */
    private Protocol protocol;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Stores the given arrays and saved registration as they are, without copying them.
     */
    private SslProtocolSocketFactory(KeyManager[  ] keyManagers, TrustManager[  ] trustManagers, Protocol protocol) {
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
        this.protocol = protocol;
    }

    /**
     * Used by copy. The new factory refers to the same manager arrays and saved registration, but
     * initKeyManagers and initTrustManagers reassign fields, so calling them later on one instance
     * leaves the other unchanged.
     */
    public SslProtocolSocketFactory(SslProtocolSocketFactory source) {
        this(source.keyManagers, source.trustManagers, source.protocol);
    }

    /**
     * Starts with a single DefaultTrustManager and null key managers.
     */
    public SslProtocolSocketFactory() {
        super();
        trustManagers = new TrustManager[  ] {new DefaultTrustManager()};
    }

    public Socket createSocket(Socket socket,
                               String host,
                               int port,
                               boolean autoClose) throws IOException {
        return checkHost(createSslSocketFactory().createSocket(socket, host, port,
                                                     autoClose));
    }

    public Socket createSocket(String host,
                               int port,
                               InetAddress clientHost,
                               int clientPort) throws IOException {
        return checkHost(createSslSocketFactory().createSocket(host, port, clientHost,
                                                     clientPort));
    }

    public Socket createSocket(String host,
                               int port,
                               InetAddress clientHost,
                               int clientPort,
                               HttpConnectionParams params) throws IOException {
        // A connection timeout of zero means no limit, so the four-argument path is used.
        // Otherwise the socket is created unconnected, bound to the local address and then
        // connected within the timeout.
        int timeout = params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, clientHost, clientPort);
        }
        // The host check is set before connect, so it is already in place when the handshake later
        // runs.
        Socket socket = checkHost(createSslSocketFactory().createSocket());
        socket.bind(new InetSocketAddress(clientHost, clientPort));
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    public Socket createSocket(String host,
                               int port) throws IOException {
        return checkHost(createSslSocketFactory().createSocket(host, port));
    }

    // The server's certificate must name the host the socket is for.
    private static Socket checkHost(Socket socket) {
        SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
        // With the "HTTPS" algorithm, JSSE checks the certificate's names during the handshake and
        // fails it on a mismatch. The changed parameters only take effect once written back
        // through setSSLParameters.
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
        ((SSLSocket) socket).setSSLParameters(parameters);
        return socket;
    }

    /**
     * A null key store clears the key managers. Otherwise a factory using the platform default
     * algorithm is filled from the store and password. Either way, only sockets created afterwards
     * are affected, since each socket builds a new context.
     */
    public void initKeyManagers(KeyStore ks, char[  ] password) throws Exception {
        if (ks != null) {
            KeyManagerFactory keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(ks, password);
            keyManagers = keyManagerFactory.getKeyManagers();
        } else {
            keyManagers = null;
        }
    }

    /**
     * A null key store goes back to a single DefaultTrustManager, as in the constructor, rather
     * than to the platform's default trust. Otherwise trust comes from the store through the
     * default algorithm.
     */
    public void initTrustManagers(KeyStore ks) throws Exception {
        if (ks != null) {
            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(ks);
            trustManagers = trustManagerFactory.getTrustManagers();
        } else {
            trustManagers = new TrustManager[  ] {new DefaultTrustManager()};
        }
    }

    /**
     * Does nothing unless the URL starts with the scheme, so it can be called for any URL.
     */
    public void enableSsl(String url) {
        if (url.startsWith(PROTOCOL)) {
            register();
        }
    }

    public void disableSsl(String url) {
        if (url.startsWith(PROTOCOL)) {
            // Skipped when no earlier registration was saved, so a factory that never registered
            // leaves the global table alone.
            if (protocol != null) {
                unregister();
            }
        }
    }

    public SslProtocolSocketFactory copy() {
        return new SslProtocolSocketFactory(this);
    }

    /**
     * Saves the current registration, then replaces it with one that uses this factory and 443 as
     * the default port. The table is global to commons-httpclient, so every later connection for
     * the scheme uses this factory. A second call saves this factory's own registration, which
     * disableSsl would then restore.
     */
    private void register() {
        protocol = Protocol.getProtocol(PROTOCOL);
        Protocol.registerProtocol(PROTOCOL,
                                  new Protocol(PROTOCOL, this, 443));
    }

    private void unregister() {
        // Puts back the saved registration; the field keeps its value, so a later disableSsl
        // restores it again.
        Protocol.registerProtocol(PROTOCOL, protocol);
    }

    /**
     * Each call builds a new SSLContext from the current managers, with the default random source.
     * Any failure, such as an unknown protocol name or unusable key material, is passed to
     * StreamUtil.toIOException and the result thrown.
     */
    private SSLSocketFactory createSslSocketFactory() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance(CONTEXT_PROTOCOL);
            context.init(keyManagers, trustManagers, null);

            return context.getSocketFactory();
        } catch (Exception ex) {
            throw StreamUtil.toIOException(ex);
        }
    }
}
