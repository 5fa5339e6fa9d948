/*
 * A mutable holder of the host key verifier for the transport layer. The field stays null until a
 * verifier is set.
 */
package com.elrorio.inet.ssh.util;

/**
 * Settings of the SSH transport layer: the verifier of the server's host key.
 */
public class TransportConfiguration {

    private HostKeyVerifier hostKeyVerifier;

    public HostKeyVerifier getHostKeyVerifier() {
        return hostKeyVerifier;
    }

    public void setHostKeyVerifier(HostKeyVerifier hostKeyVerifier) {
        this.hostKeyVerifier = hostKeyVerifier;
    }
}
