/*
 * Declares a connected byte stream with endpoints, idle time and named attributes. Reads and
 * writes take single bytes or array slices, flush follows writes, and every I/O failure is a
 * ChannelException.
 */
package com.elrorio.transport;

import java.util.Iterator;

/**
 * A connected byte stream between two endpoints, with attributes kept for its users.
 */
public interface Session {

    long getIdleTime();

    HostPort getLocalEndpoint();

    HostPort getRemoteEndpoint();

    <T> T getAttribute(Object name);

    <T> void setAttribute(Object name, T value);

    <T> T removeAttribute(Object name);

    Iterator attributeNames();

    boolean isConnected();

    void disconnect();

    /** Returns the next byte, or -1 at the end of the stream. */
    int readByte() throws ChannelException;

    /** Returns the number of bytes read, or -1 at the end of the stream. */
    int readBytes(byte[] bytes, int offset, int length) throws ChannelException;

    void writeByte(byte value) throws ChannelException;

    void writeBytes(byte[] bytes, int offset, int length) throws ChannelException;

    void flush() throws ChannelException;
}
