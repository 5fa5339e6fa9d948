/*
 * Exercises BlockingChannel and AsyncChannel over a real loopback TCP pair built fresh for each
 * test. connect opens a listener on a free port, connects a client socket, accepts the server end
 * and wraps both in SocketConnection, and close shuts all three sockets afterwards. Messages
 * travel through the LINES serializer, so tests send plain strings. The blocking tests check
 * sending, receiving and how a timeout, end of stream and a closed channel surface. The async
 * tests feed an AsyncChannel from a blocking sender and collect its listener callbacks in a queue
 * to check what arrives.
 */
package com.elrorio.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.c.h.connection.SocketConnection;
import com.elrorio.util.io.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChannelsTest {

    /** One message a line. */
    static final Serializer<String> LINES = new Serializer<String>() {
        // Reads bytes up to the newline, which is dropped. End of stream before a newline throws
        // EOFException, so a peer that disconnects shows up as EOF rather than as an empty
        // message.
        public String read(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) {
                    throw new EOFException();
                }
                line.write(b);
            }
            return line.toString(StandardCharsets.UTF_8);
        }

        public void write(String value, OutputStream out) throws IOException {
            out.write((value + "\n").getBytes(StandardCharsets.UTF_8));
        }
    };

    ServerSocket listener;
    Socket clientSocket;
    Socket serverSocket;
    SocketConnection client;
    SocketConnection server;

    @BeforeEach
    void connect() throws IOException {
        // Port 0 asks for any free port, a backlog of 1 is enough for the single client, and
        // binding to loopback keeps the test off the network.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        clientSocket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
        // accept returns once the client socket above has connected, so both ends exist before
        // they are wrapped.
        serverSocket = listener.accept();
        client = new SocketConnection(clientSocket);
        server = new SocketConnection(serverSocket);
    }

    @AfterEach
    void close() throws IOException {
        clientSocket.close();
        serverSocket.close();
        listener.close();
    }

    @Test
    void blockingChannelsExchangeMessages() throws Exception {
        BlockingChannel<String> a = new BlockingChannel<>(client, LINES);
        BlockingChannel<String> b = new BlockingChannel<>(server, LINES);
        // Both sends come before any receive; this relies on the short lines waiting in the socket
        // buffers until they are read.
        a.send("hello");
        b.send("back");
        assertEquals("hello", b.receive());
        assertEquals("back", a.receive());
        // The client's remote endpoint is the server's accepted socket, whose port is the
        // listener's port.
        assertEquals(listener.getLocalPort(), a.getRemoteEndpoint().getPort());
    }

    @Test
    void blockingReceiveFailsOnTimeoutAndAtTheEnd() throws Exception {
        BlockingChannel<String> b = new BlockingChannel<>(server, LINES);
        // With a 50 ms read timeout and nothing sent, receive times out, and the timeout is
        // expected as a ChannelReadException wrapped in the ChannelException.
        serverSocket.setSoTimeout(50);
        ChannelException timeout = assertThrows(ChannelException.class, b::receive);
        assertInstanceOf(ChannelReadException.class, timeout.getCause());

        // Disconnecting the client ends the server's stream, so LINES throws EOFException, which
        // receive reports as the cause.
        client.disconnect();
        ChannelException end = assertThrows(ChannelException.class, b::receive);
        assertInstanceOf(EOFException.class, end.getCause());

        // Once the channel itself is disconnected, send is expected to fail with
        // ChannelWriteException.
        b.disconnect();
        assertThrows(ChannelWriteException.class, () -> b.send("late"));
    }

    @Test
    void asyncChannelReportsMessagesTimeoutsAndItsEnd() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The 100 ms timeout lets the listener see a timeout after the single message, since
            // nothing else is sent.
            serverSocket.setSoTimeout(100);
            // The message is written before the AsyncChannel starts, so it waits in the socket
            // buffer and arrives as the first event.
            new BlockingChannel<>(client, LINES).send("one");
            AsyncChannel<String> async = new AsyncChannel<>(server, LINES, executor);
            async.start(new ChannelListener<String>() {
                public void onMessage(ChannelHandler<String> channel, String message) {
                    events.add("message " + message);
                }

                public void onTimeout(ChannelHandler<String> channel) {
                    events.add("timeout");
                }

                public void onError(ChannelHandler<String> channel, Throwable error) {
                    events.add("error");
                }

                public void onDisconnect(ChannelHandler<String> channel) {
                    events.add("disconnect");
                }
            });
            // poll returns null after 5 seconds if no event comes, which fails the assertion
            // instead of hanging.
            assertEquals("message one", events.poll(5, TimeUnit.SECONDS));
            assertEquals("timeout", events.poll(5, TimeUnit.SECONDS));

            // After disconnect, error and disconnect may arrive in either order, possibly after
            // more timeouts. The loop gathers events into a set until both are seen or a poll
            // times out.
            async.disconnect();
            Set<String> end = Set.of("disconnect", "error");
            Set<String> last = new HashSet<>();
            for (String e; !last.containsAll(end) && (e = events.poll(5, TimeUnit.SECONDS)) != null; ) {
                last.add(e);
            }
            assertTrue(last.containsAll(end), last.toString());
        } finally {
            // shutdownNow interrupts any task still running on the executor so it does not outlive
            // the test.
            executor.shutdownNow();
        }
    }

    @Test
    void asyncChannelReportsAListenerThatFailsWhileConnected() throws Exception {
        BlockingQueue<Throwable> errors = new LinkedBlockingQueue<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            new BlockingChannel<>(client, LINES).send("one");
            // onMessage throws, and the test expects that exception to be passed to onError of the
            // same listener.
            new AsyncChannel<>(server, LINES, executor).start(new ChannelListener<String>() {
                public void onMessage(ChannelHandler<String> channel, String message) {
                    throw new IllegalStateException(message);
                }

                public void onTimeout(ChannelHandler<String> channel) {
                }

                public void onError(ChannelHandler<String> channel, Throwable error) {
                    errors.add(error);
                }

                public void onDisconnect(ChannelHandler<String> channel) {
                }
            });
            assertInstanceOf(IllegalStateException.class, errors.poll(5, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
    }
}
