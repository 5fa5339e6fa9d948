/*
 * Groups settings by layer. The transport settings object is created once and returned itself, so
 * callers change it in place.
 */
package com.elrorio.inet.ssh.util;

/**
 * Settings of an SSH connection, by layer.
 */
public class SshConfiguration {

    private final TransportConfiguration transportConfiguration = new TransportConfiguration();

    public TransportConfiguration getTransportConfiguration() {
        return transportConfiguration;
    }
}
