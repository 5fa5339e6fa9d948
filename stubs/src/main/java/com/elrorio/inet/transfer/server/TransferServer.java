// Stands in for the product's own file-transfer server (port 3000 protocol of FileTransferClient), which can't be had: answers the hello, the one request the client reaches.
package com.elrorio.inet.transfer.server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A transfer server on 127.0.0.1 that answers the hello of each connection, then closes it. The client's login
 * stops at a hidden charset before it sends anything, and its TLS modes stop before connecting, so the hello is
 * all it reaches.
 *
 * <p>Wire format, as the engine's {@code MessageSerializer} frames the first commit's message codecs: the hello
 * is tag byte 2, the client's protocol version (int) and its mode (byte: 0 plain, 1 TLS, 2 TLS for the login
 * only); the reply is tag byte 2, the version and the status (0 ok, 5 unsupported version), big-endian.</p>
 */
public class TransferServer implements AutoCloseable {

    private static final int TAG_INT_BYTE = 2;
    private static final int OK = 0, UNSUPPORTED_VERSION = 5;

    private final int version;
    private final ServerSocket serverSocket;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param version the newest protocol version it speaks.
     */
    public TransferServer(int version) throws IOException {
        this.version = version;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "transfer-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The hellos answered so far, one line each: the client's version, its mode, the status. */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                hello(socket);
            } catch (IOException e) {
                // closed, or no hello: on to the next connection
            }
        }
    }

    private void hello(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        if (in.read() != TAG_INT_BYTE) {
            throw new IOException("no hello");
        }
        int clientVersion = in.readInt();
        int mode = in.readUnsignedByte();
        int status = clientVersion > version ? UNSUPPORTED_VERSION : OK;
        log.add("hello " + clientVersion + " " + mode + " " + status);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        out.writeByte(TAG_INT_BYTE);
        out.writeInt(clientVersion);
        out.writeByte(status);
        out.flush();
    }
}
