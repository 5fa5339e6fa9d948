/*
 * A mutable holder of the socket receive and send buffer sizes. Both start at 0, the value that
 * keeps the system default.
 */
package com.elrorio.inet.ssh.util;

/**
 * Socket settings of an SSH connection; 0 keeps the system's default.
 */
public class ConnectionParameters {

    private int receiveBufferSize;
    private int sendBufferSize;

    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public void setReceiveBufferSize(int receiveBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public void setSendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }
}
