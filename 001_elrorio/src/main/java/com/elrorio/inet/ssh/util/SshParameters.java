/*
 * Collects the login and connection settings for one SSH session. Host, port, user name and
 * password are fixed at construction. The private key, its passphrase, the host key verifier and
 * the read timeout are set afterwards and stay null or 0 until then. Socket buffer sizes live in a
 * nested ConnectionParameters object.
 */
package com.elrorio.inet.ssh.util;

import java.io.File;

/**
 * Where and as whom an SSH connection logs in: host, port, user name,
 * password or private key file, the host key verifier and the socket
 * settings.
 */
public class SshParameters {

    private final String host;
    private final int port;
    private final String username;
    private final String password;
    /**
     * Created with the parameters and never replaced. getConnectionParameters returns this same
     * object, so buffer sizes are set through it.
     */
    private final ConnectionParameters connectionParameters = new ConnectionParameters();
    private File privateKey;
    private String privateKeyPassphrase;
    private HostKeyVerifier hostKeyVerifier;
    /**
     * Stays 0 until setReadingTimeout is called, and 0 means a read waits for ever.
     */
    private int readingTimeout;

    public SshParameters(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    public File getPrivateKey() {
        return privateKey;
    }

    public String getPrivateKeyPassphrase() {
        return privateKeyPassphrase;
    }

    /**
     * Log in with a private key instead of the password.
     *
     * @param privateKey key file.
     * @param passphrase its passphrase, or null if it is not encrypted.
     */
    public void setPrivateKey(File privateKey, String passphrase) {
        // The key and its passphrase are set together, so a passphrase left from an earlier key
        // can't stay paired with a new one.
        this.privateKey = privateKey;
        this.privateKeyPassphrase = passphrase;
    }

    public HostKeyVerifier getHostKeyVerifier() {
        return hostKeyVerifier;
    }

    public void setHostKeyVerifier(HostKeyVerifier hostKeyVerifier) {
        this.hostKeyVerifier = hostKeyVerifier;
    }

    public int getReadingTimeout() {
        return readingTimeout;
    }

    /**
     * @param readingTimeout milliseconds a read waits for data; 0 waits for ever.
     */
    public void setReadingTimeout(int readingTimeout) {
        this.readingTimeout = readingTimeout;
    }
}
