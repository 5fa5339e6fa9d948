/*
 * Exposes the socket a connection currently talks over and lets it be replaced; setSocket may fail
 * with an IOException.
 */
package com.elrorio.util.transport.connection;

import java.io.IOException;
import java.net.Socket;

/** A connection over a socket that can be swapped, e.g. for an SSL socket layered on it. */
public interface Connection {
    Socket getSocket();

    void setSocket(Socket socket) throws IOException;
}
