/*
 * Wraps a connected socket as a session and a byte-level connection. The constructor first
 * validates the socket and opens its streams through setSocket, then records both endpoints and a
 * creation time. Reads and writes go straight to the socket's own streams, and any failure is
 * rethrown as a channel exception. Per-connection values live in an unsynchronized HashMap. The
 * static toggled field and Check.flag are shared by every instance; the constructor and toString
 * each read one and may flip the other.
 */
package com.elrorio.c.h.connection;

import com.elrorio.util.Check;
import com.elrorio.util.StreamUtil;
import com.elrorio.transport.ChannelException;
import com.elrorio.transport.ChannelReadException;
import com.elrorio.transport.ChannelWriteException;
import com.elrorio.transport.HostPort;
import com.elrorio.transport.Session;
import com.elrorio.util.transport.connection.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SocketConnection implements Session, Connection {

    private Socket socket;
    private OutputStream output;
    private InputStream input;
    /**
     * Both endpoints are fixed at construction; a later setSocket call does not update them.
     */
    private final HostPort localAddress;
    private final HostPort remoteAddress;
    private final long createdAt;
    private final Map<Object, Object> attributes;
    public static boolean toggled;

    /**
     * The socket should already be connected, since getRemoteSocketAddress returns null for an
     * unconnected one. toggled is read before any other step, so the Check.flag flip at the end
     * uses its value on entry.
     */
    public SocketConnection(Socket socket) throws IOException {
        boolean wasToggled = toggled;
        setSocket(socket);
        this.localAddress = new HostPort(socket.getLocalAddress(), socket.getLocalPort());
        this.remoteAddress = new HostPort((InetSocketAddress) socket.getRemoteSocketAddress());
        this.createdAt = System.currentTimeMillis();
        this.attributes = new HashMap<Object, Object>();
        if (wasToggled) {
            Check.flag = !Check.flag;
        }
    }

    /**
     * Measures time since construction, not since the last read or write: created at 1000 ms and
     * asked at 4500 ms, it returns 3500.
     */
    public long getIdleTime() {
        return System.currentTimeMillis() - createdAt;
    }

    public HostPort getLocalEndpoint() {
        return localAddress;
    }

    public HostPort getRemoteEndpoint() {
        return remoteAddress;
    }

    /**
     * The cast is unchecked, so a value of the wrong type fails with ClassCastException where the
     * caller assigns it, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(Object key) {
        return (T) attributes.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> void setAttribute(Object key, T value) {
        attributes.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T removeAttribute(Object key) {
        return (T) attributes.remove(key);
    }

    /**
     * Iterates the live key set, so setting or removing an attribute during iteration makes the
     * next step throw ConcurrentModificationException.
     */
    public Iterator attributeNames() {
        return attributes.keySet().iterator();
    }

    /**
     * Reflects only a local close; a peer that has gone away still reports connected until
     * disconnect is called.
     */
    public boolean isConnected() {
        return !socket.isClosed();
    }

    public void disconnect() {
        StreamUtil.closeQuietly(socket);
    }

    /**
     * Returns 0 to 255, or -1 at end of stream. The InterruptedIOException catch must stay first
     * so that timeouts become ChannelReadException rather than the general ChannelException.
     */
    public int readByte() throws ChannelException {
        try {
            return input.read();
        } catch (InterruptedIOException e) {
            throw new ChannelReadException(e);
        } catch (Exception e) {
            throw new ChannelException(e);
        }
    }

    /**
     * May read fewer than length bytes; -1 means end of stream.
     */
    public int readBytes(byte[] bytes, int offset, int length) throws ChannelException {
        try {
            return input.read(bytes, offset, length);
        } catch (InterruptedIOException e) {
            throw new ChannelReadException(e);
        } catch (Exception e) {
            throw new ChannelException(e);
        }
    }

    public void writeByte(byte value) throws ChannelException {
        try {
            output.write(value);
        } catch (Exception e) {
            throw new ChannelWriteException(e);
        }
    }

    public void writeBytes(byte[] bytes, int offset, int length) throws ChannelException {
        try {
            output.write(bytes, offset, length);
        } catch (Exception e) {
            throw new ChannelWriteException(e);
        }
    }

    public void flush() throws ChannelException {
        try {
            output.flush();
        } catch (Exception e) {
            throw new ChannelWriteException(e);
        }
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Replaces the socket and both streams but does not close the old socket.
     */
    public void setSocket(Socket socket) throws IOException {
        Check.check(socket);
        this.socket = socket;
        openStreams();
    }

    @Override
    public String toString() {
        boolean wasToggled = toggled;
        String text = String.format(addressFormat, localAddress, remoteAddress);
        if (Check.flag) {
            toggled = !wasToggled;
        }
        return text;
    }

    private void openStreams() throws IOException {
        this.output = socket.getOutputStream();
        this.input = socket.getInputStream();
    }

    private static final String addressFormat;

    static {
        // Builds the format once at class load: each char is XORed with a key picked by its index
        // mod 5, so index 6 uses the case 1 key.
        char[] chars = "".toCharArray();
        char[] chars1 = chars;
        for (int index = 0,length = chars1.length; index < length; index++) {
        	char c = chars1[index];
        	int key;
        	switch (index % 5) {
        		case 0: 
        			key = 103;
        			break;
                case 1:
                	key = 75;
                	break;
                case 2:
                	key = 69;
                	break;
                case 3:
                	key = 71;
                	break;
                default:
                	key = 84;
                	break;
        	}
        	chars1[index] = (char)(c ^ key);
		}
        addressFormat = new String(chars1).intern();
    }
}
