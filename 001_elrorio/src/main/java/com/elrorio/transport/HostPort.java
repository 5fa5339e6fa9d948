/*
 * Mutable host-and-port value used as a channel endpoint. It converts to an InetAddress by name
 * lookup or to an InetSocketAddress. Equality and hashing use the host text exactly as stored plus
 * the port, so a host name and its numeric address form different values.
 */
package com.elrorio.transport;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class HostPort {

    private String host;
    private int port;

    public HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public HostPort(InetAddress inetAddress, int port) {
        // A null address becomes an empty host rather than a null one, since equals and hashCode
        // both call methods on host.
        this((inetAddress != null) ? inetAddress.getHostAddress() : "", port);
    }

    public HostPort(InetSocketAddress inetAddress) {
        // getHostName may perform a reverse lookup when the address was built from an IP, so this
        // constructor can block.
        this(inetAddress.getHostName(), inetAddress.getPort());
    }

    public HostPort() {}

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public InetAddress toInetAddress() throws UnknownHostException {
        // Resolves the host on every call, which may query DNS. An unknown name throws
        // UnknownHostException.
        return InetAddress.getByName(host);
    }

    public InetSocketAddress toSocketAddress() {
        // This constructor tries to resolve the host right away and returns an unresolved address
        // if that fails. A port outside 0 to 65535 throws IllegalArgumentException.
        return new InetSocketAddress(host, port);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        HostPort hostPort = (HostPort) obj;

        return (port == hostPort.port) && host.equals(hostPort.host);
    }

    @Override
    public int hashCode() {
        int result = host.hashCode();

        // Combines the host's hash and the port with the usual multiplier of 31, using the same
        // two fields that equals compares.
        result = 31 * result + port;
        return result;
    }

    @Override
    public String toString() {
        return String.format(FORMAT, host, port);
    }

    private static final String FORMAT = "";
}
