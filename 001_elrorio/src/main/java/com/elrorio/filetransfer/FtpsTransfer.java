/*
 * Builds the commons-net FTPSClient that the FtpTransfer base works through, in explicit or
 * implicit mode as fixed at construction. createClient reads the key manager and the certificate
 * from getCertificate() when it runs, so setKeyStore and the certificate must be set before the
 * client is created. The trust manager it installs accepts a server whose first certificate equals
 * the given one, and otherwise defers to the system authorities with the host name checked. After
 * connecting, applyDataProtection sends PBSZ and PROT to the server. Each finished TLS handshake
 * is reported to listeners as an SslHandshakeEvent carrying the session.
 */
package com.elrorio.filetransfer;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.util.KeyManagerUtils;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A {@link FileTransfer} over FTP secured with TLS, started by <code>AUTH TLS</code> after connecting (explicit
 * FTPS); the protocol is handed on to the commons-net {@link FTPSClient}. The server's certificate must chain to a
 * trusted authority of the system and name the host, or be the one given to {@link #setCertificate(String)}.
 */
public class FtpsTransfer extends FtpTransfer {

    /**
     * Chosen once by the constructor and passed to the FTPSClient; true only through
     * FtpsImplicitTransfer.
     */
    private final boolean implicit;
    /**
     * Null until setKeyStore succeeds; while null, createClient hands the client no key manager
     * and no client certificate is offered.
     */
    private KeyManager keyManager;
    /**
     * Sent by applyDataProtection; P unless setDataProtectionLevel changed it.
     */
    private String dataProtectionLevel = "P";

    public FtpsTransfer(String host, String username, String password, int port) {
        this(host, username, password, port, false);
    }

    /**
     * Protected so that only subclasses pick the mode; the public constructor always passes false.
     */
    protected FtpsTransfer(String host, String username, String password, int port, boolean implicit) {
        super(host, username, password, port);
        this.implicit = implicit;
    }

    /**
     * Sets the key store that holds the client certificate to show the server.
     *
     * @param type the key store type, such as <code>PKCS12</code> or <code>JKS</code>.
     */
    public void setKeyStore(String path, String password, String type) throws FileTransferException {
        // The stream is closed by try-with-resources whether loading succeeds or fails.
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance(type);
            keyStore.load(in, password.toCharArray());
            // The store password also serves as the key password. A failure leaves the previous
            // keyManager in place, because the field is set only on this last step.
            keyManager = KeyManagerUtils.createClientKeyManager(keyStore, null, password);
        } catch (IOException | GeneralSecurityException e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * @param level the <code>PROT</code> level of the data connections: <code>C</code> (clear), <code>S</code>,
     *              <code>E</code> or <code>P</code> (private).
     */
    public void setDataProtectionLevel(String level) {
        this.dataProtectionLevel = level;
    }

    /**
     * Sends <code>PBSZ 0</code> and <code>PROT</code> with the data protection level to the connected server.
     */
    public void applyDataProtection() throws FileTransferException {
        try {
            // The cast expects the client in use to be the FTPSClient that createClient builds;
            // any other client would throw ClassCastException, which the catch below does not
            // wrap.
            FTPSClient ftps = (FTPSClient) ftp();
            // PBSZ 0 goes first because RFC 4217 requires a PBSZ before PROT; with TLS the buffer
            // size is always 0.
            ftps.execPBSZ(0);
            ftps.execPROT(dataProtectionLevel);
        } catch (IOException | IllegalArgumentException e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    protected FTPClient createClient() {
        // The anonymous subclass hooks the point after the connection is set up, so that the
        // session can be reported.
        FTPSClient ftps = new FTPSClient(implicit) {
            @Override
            protected void _connectAction_() throws IOException {
                // Once super returns, the handshake has been done in either mode (at once for
                // implicit, after AUTH TLS for explicit), so _socket_ is an SSLSocket here.
                super._connectAction_();
                fireEvent(new SslHandshakeEvent(FtpsTransfer.this, ((SSLSocket) _socket_).getSession()));
            }
        };
        // The field is read now, so calling setKeyStore after this client exists does not change
        // it.
        ftps.setKeyManager(keyManager);
        // Built fresh for every client. A certificate that can't be parsed surfaces here as an
        // IllegalStateException.
        ftps.setTrustManager(createTrustManager());
        // Turns on endpoint identification, so the system trust manager's Socket and SSLEngine
        // checks also match the host name against the certificate.
        ftps.setEndpointCheckingEnabled(true);
        return ftps;
    }

    // The system's trusted authorities, checked against the host name, and the certificate set on this transfer.
    private TrustManager createTrustManager() {
        try {
            // The platform's default algorithm and, through init with a null KeyStore, its default
            // set of trusted authorities.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first trust manager of the default factory is taken as an
            // X509ExtendedTrustManager; the wrapper below delegates every client check and the
            // fallback server checks to it.
            X509ExtendedTrustManager system = (X509ExtendedTrustManager) factory.getTrustManagers()[0];
            // The certificate is PEM text: surrounding whitespace is trimmed and the text is read
            // as US-ASCII bytes. Null when no certificate is set, in which case isTrusted is
            // always false.
            X509Certificate trusted = getCertificate() == null ? null : (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(getCertificate().trim().getBytes(StandardCharsets.US_ASCII)));
            return new X509ExtendedTrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                    system.checkClientTrusted(chain, authType, socket);
                }

                public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                    system.checkClientTrusted(chain, authType, engine);
                }

                // The three server checks share one rule: if the server's first certificate is the
                // given one, the system check (chain building and host name) is skipped. Otherwise
                // the system decides and throws on failure.
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (!isTrusted(chain)) {
                        system.checkServerTrusted(chain, authType);
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                    if (!isTrusted(chain)) {
                        system.checkServerTrusted(chain, authType, socket);
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                    if (!isTrusted(chain)) {
                        system.checkServerTrusted(chain, authType, engine);
                    }
                }

                // X509Certificate equality compares the encoded certificates, so only the exact
                // same certificate matches. Only chain[0] is looked at; the rest of the chain is
                // ignored for the match.
                private boolean isTrusted(X509Certificate[] chain) throws CertificateException {
                    if (trusted != null && chain.length > 0 && chain[0].equals(trusted)) {
                        // An expired or not yet valid matching certificate throws here, and there
                        // is no fallback to the system check.
                        chain[0].checkValidity();
                        return true;
                    }
                    return false;
                }

                // Reports only the system authorities; the given certificate isn't listed.
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
        } catch (GeneralSecurityException e) {
            // Unchecked, because createClient declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
