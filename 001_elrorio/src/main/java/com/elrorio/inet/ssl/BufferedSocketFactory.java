/*
 * Opens a plain TCP socket to the second endpoint of an EndpointPair, tunes it, and returns it
 * wrapped in a SocketConnection session. The pair's single timeout is used both as the connect
 * timeout and as the read timeout, and the optional buffer sizes are applied once the socket is
 * connected.
 */
package com.elrorio.inet.ssl;

import com.elrorio.transport.EndpointPair;
import com.elrorio.transport.Session;
import com.elrorio.c.h.connection.SocketConnection;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class BufferedSocketFactory implements SocketFactory {

    /**
     * Null means the platform default receive buffer is kept; the same holds for the send size
     * below.
     */
    private final Integer receiveBufferSize;
    private final Integer sendBufferSize;

    public BufferedSocketFactory(Integer receiveBufferSize, Integer sendBufferSize) {
        this.receiveBufferSize = receiveBufferSize;
        this.sendBufferSize = sendBufferSize;
    }

    public Session open(EndpointPair endpointPair) throws IOException {
        Socket socket = new Socket();
        // The long timeout is cast to int milliseconds, so it must fit in an int; 0 means wait
        // without limit.
        socket.connect(endpointPair.getSecondary().toSocketAddress(), (int) endpointPair.getTimeout());
        configure(socket, endpointPair);
        return new SocketConnection(socket);
    }

    @Override
    public String toString() {
        return "" +
                receiveBufferSize +
                "" + sendBufferSize +
                '}';
    }

    /**
     * With Flags.enabled false, each buffer size reaches the socket only when it is non-null, so a
     * factory built with (null, null) changes neither buffer.
     */
    private void configure(Socket socket, EndpointPair endpointPair) throws SocketException {
        socket.setReuseAddress(true);
        socket.setSoTimeout((int) endpointPair.getTimeout());
        boolean t=Flags.enabled;
        Integer receiveBufferSize1 = receiveBufferSize;
        if(!t) {
            if (receiveBufferSize1 != null) {
                socket.setReceiveBufferSize(receiveBufferSize);
            }
            receiveBufferSize1 = sendBufferSize;
        }
        if(receiveBufferSize1 != null) {
            socket.setSendBufferSize(sendBufferSize);
        }
    }
}
