/*
 * Checks that the SSL socket configurers switch an open channel's socket to TLS and back again,
 * and hold it to the protocols they are given. Each test makes a self-signed context and joins a
 * blocking channel and an async channel over a loopback socket pair. It then upgrades both ends
 * and inspects the socket under each channel's session.
 */
package com.elrorio.inet.ssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.c.h.connection.SocketConnection;
import com.elrorio.inet.ssl.codec.IntMessageCodec;
import com.elrorio.inet.transfer.ssl.message.IntMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.transport.AsyncChannel;
import com.elrorio.transport.BlockingChannel;
import com.elrorio.transport.Session;
import com.elrorio.util.transport.connection.Connection;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SocketConfigurerTest {

    @TempDir
    Path dir;

    /**
     * Runs the JDK's keytool to make a PKCS12 store holding one EC key on the secp256r1 curve,
     * with a certificate for CN=localhost valid for one day. The same store serves as key material
     * and as trust store, so each end accepts the other's certificate.
     */
    private SSLContext selfSignedContext() throws Exception {
        Path store = dir.resolve("test.p12");
        char[] password = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost",
                "-validity", "1", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        // Reading the merged output until keytool exits keeps it from blocking on a full pipe;
        // exit code 0 means the store was written.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private static Socket socketOf(Session session) {
        // The socket read after each step shows which layer, plain or TLS, is currently in place
        // under the session.
        return ((Connection) session).getSocket();
    }

    /**
     * Holds the two channels of one connection: a blocking one on the client side and an async
     * one, given the shared executor, on the server side.
     */
    private record Ends(BlockingChannel<Message> client, AsyncChannel<Message> server) {
    }

    /** Connects a plain socket pair over the listener and puts a channel on each end. */
    private static Ends connect(ServerSocket listener, IntMessageCodec codec, ExecutorService executor) throws Exception {
        // accept() blocks until the client connects, so it runs on the executor while this thread
        // opens the client socket; the 10-second wait limits a connection that never arrives.
        Future<Socket> accepted = executor.submit(listener::accept);
        Socket plainClient = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
        Socket plainServer = accepted.get(10, TimeUnit.SECONDS);
        // Read timeouts make a stalled handshake or read fail after 10 seconds instead of hanging
        // the test.
        plainClient.setSoTimeout(10000);
        plainServer.setSoTimeout(10000);
        return new Ends(new BlockingChannel<>(new SocketConnection(plainClient), codec),
                new AsyncChannel<>(new SocketConnection(plainServer), codec, executor));
    }

    @Test
    void upgradesBothEndsToTlsAndBackToPlain() throws Exception {
        SSLContext context = selfSignedContext();
        ExecutorService executor = Executors.newCachedThreadPool();
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            IntMessageCodec codec = new IntMessageCodec();
            Ends ends = connect(listener, codec, executor);
            BlockingChannel<Message> client = ends.client();
            AsyncChannel<Message> server = ends.server();
            SslServerSocketConfigurer clientEnd = new SslServerSocketConfigurer(context, null, null, null);
            SslClientSocketConfigurer serverEnd = new SslClientSocketConfigurer(context, null, null, false, false);

            // The server configurer goes on the client channel and the client configurer on the
            // server channel; the assertions expect the first socket in client mode and the second
            // in server mode.
            clientEnd.upgrade(client);
            serverEnd.upgrade(server);
            assertTrue(((SSLSocket) socketOf(client.getSession())).getUseClientMode());
            assertFalse(((SSLSocket) socketOf(server.getSession())).getUseClientMode());

            // The server channel is async, so its first message is read straight from the socket
            // with the codec on another thread while the client sends 7.
            Future<Message> atServer = executor.submit(() -> codec.read(socketOf(server.getSession()).getInputStream()));
            client.send(new IntMessage(7));
            assertEquals(7, ((IntMessage) atServer.get(10, TimeUnit.SECONDS)).value);
            server.send(new IntMessage(8));
            // The reply 8 goes the other way, through the blocking receive.
            assertEquals(8, ((IntMessage) client.receive()).value);

            // The server end's downgrade runs on the executor while the client end's runs here, so
            // both sides of the TLS close proceed together. get waits up to 10 seconds and
            // rethrows any failure from that side.
            Future<Object> serverDown = executor.submit(() -> {
                serverEnd.downgrade(server);
                return null;
            });
            clientEnd.downgrade(client);
            serverDown.get(10, TimeUnit.SECONDS);
            // After the downgrade, both channels must sit on plain sockets again.
            assertFalse(socketOf(client.getSession()) instanceof SSLSocket);
            assertFalse(socketOf(server.getSession()) instanceof SSLSocket);

            client.disconnect();
            server.disconnect();
        } finally {
            // shutdownNow interrupts any task still waiting, even after a failed assertion.
            executor.shutdownNow();
        }
    }

    @Test
    void bothEndsKeepToTheGivenProtocols() throws Exception {
        SSLContext context = selfSignedContext();
        String[] tls12 = {"TLSv1.2"};
        ExecutorService executor = Executors.newCachedThreadPool();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Ends ends = connect(listener, new IntMessageCodec(), executor);
            BlockingChannel<Message> client = ends.client();
            AsyncChannel<Message> server = ends.server();

            // Both configurers get only TLSv1.2, and each socket must report exactly that as its
            // enabled protocols.
            new SslServerSocketConfigurer(context, null, tls12, null).upgrade(client);
            new SslClientSocketConfigurer(context, null, tls12, false, false).upgrade(server);
            assertArrayEquals(tls12, ((SSLSocket) socketOf(client.getSession())).getEnabledProtocols());
            assertArrayEquals(tls12, ((SSLSocket) socketOf(server.getSession())).getEnabledProtocols());

            client.disconnect();
            server.disconnect();
        } finally {
            executor.shutdownNow();
        }
    }
}
