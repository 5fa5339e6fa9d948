/*
 * Checks FtpsTransfer and FtpsImplicitTransfer against an FtpTestServer that gets a server key
 * store, which turns TLS on. makeKeys builds that store once per class and exports its certificate
 * as text. prepare hands this certificate to each client with setCertificate, together with
 * passive mode, the local folder and the event recorder. The tests cover explicit and implicit
 * TLS, a client certificate the server demands, and the ways a connection or a setting is refused.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.net.ssl.SSLHandshakeException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpsTransferTest {

    @TempDir
    static Path keys;
    static File serverStore;
    static String serverCertificate;

    @TempDir
    Path remote;
    @TempDir
    Path local;

    private final FileTransferEventTest.Recorder events = new FileTransferEventTest.Recorder();

    @BeforeAll
    static void makeKeys() throws Exception {
        serverStore = FtpTestServer.makeKeyStore(keys, "server");
        serverCertificate = FtpTestServer.exportCertificate(serverStore, "server");
    }

    /**
     * The method is generic, so it returns an FtpsImplicitTransfer typed as one. Without
     * setCertificate the client does not accept the self-signed server certificate, as the first
     * connect in refusesUntrustedServersAndBadSettings shows.
     */
    private <T extends FtpsTransfer> T prepare(T transfer) {
        transfer.setPassiveMode(true);
        transfer.setLocalDirectory(local.toFile());
        transfer.setCertificate(serverCertificate);
        transfer.addListener(events);
        return transfer;
    }

    @Test
    void explicitTlsMovesFilesOverProtectedData() throws Exception {
        byte[] bytes = "secret content".getBytes();
        Files.write(local.resolve("up.txt"), bytes);
        try (FtpTestServer server = new FtpTestServer(remote.toFile(), serverStore, false, null)) {
            FtpsTransfer transfer = prepare(new FtpsTransfer("127.0.0.1", FtpTestServer.USER, FtpTestServer.PASSWORD, server.port));
            transfer.connect();
            // The recorder logs "ssl" once the connection is protected.
            assertTrue(events.calls.contains("ssl"));

            // applyDataProtection sends level "P" to the connected server, so the upload and
            // download below use a protected data channel.
            transfer.setDataProtectionLevel("P");
            transfer.applyDataProtection();
            transfer.resumeUploadAs(local.resolve("up.txt").toFile(), "up.txt", 0);
            assertArrayEquals(bytes, Files.readAllBytes(remote.resolve("up.txt")));
            // Deleting the local copy makes the download below write a new file.
            Files.delete(local.resolve("up.txt"));
            transfer.resumeDownload("up.txt", 0);
            assertArrayEquals(bytes, Files.readAllBytes(local.resolve("up.txt")));
            transfer.disconnect();
        }
    }

    @Test
    void implicitTlsListsFromTheFirstByte() throws Exception {
        Files.write(remote.resolve("a.txt"), new byte[7]);
        // The true flag makes the server expect TLS from the first byte, which only
        // FtpsImplicitTransfer starts with.
        try (FtpTestServer server = new FtpTestServer(remote.toFile(), serverStore, true, null)) {
            FtpsTransfer transfer = prepare(new FtpsImplicitTransfer("127.0.0.1", FtpTestServer.USER, FtpTestServer.PASSWORD, server.port));
            transfer.connect();
            assertTrue(events.calls.contains("ssl"));

            FileEntry entry = (FileEntry) Collections.list(transfer.findRemoteFiles("/", ".*")).get(0);
            assertEquals("a.txt", entry.getName());
            assertEquals(7, entry.getSize());
            transfer.disconnect();
        }
    }

    @Test
    void showsTheClientCertificateFromItsKeyStore() throws Exception {
        File clientStore = FtpTestServer.makeKeyStore(keys, "client");
        File trustStore = FtpTestServer.makeTrustStore(keys, FtpTestServer.exportCertificate(clientStore, "client"));
        // Giving the server the client's trust store makes it require a client certificate. Until
        // setKeyStore supplies one, connect fails with an IOException as its cause.
        try (FtpTestServer server = new FtpTestServer(remote.toFile(), serverStore, false, trustStore)) {
            FtpsTransfer transfer = prepare(new FtpsTransfer("127.0.0.1", FtpTestServer.USER, FtpTestServer.PASSWORD, server.port));
            FileTransferException refused = assertThrows(FileTransferException.class, transfer::connect);
            assertInstanceOf(IOException.class, refused.getCause(), "no client certificate");

            transfer.setKeyStore(clientStore.getPath(), FtpTestServer.STORE_PASSWORD, "PKCS12");
            transfer.connect();
            assertTrue(transfer.isConnected());
            transfer.disconnect();
        }
    }

    @Test
    void refusesUntrustedServersAndBadSettings() throws Exception {
        try (FtpTestServer server = new FtpTestServer(remote.toFile(), serverStore, false, null)) {
            FtpsTransfer transfer = new FtpsTransfer("127.0.0.1", FtpTestServer.USER, FtpTestServer.PASSWORD, server.port);
            transfer.setPassiveMode(true);
            FileTransferException untrusted = assertThrows(FileTransferException.class, transfer::connect);
            // No certificate was set on this client, so the handshake rejects the self-signed
            // server certificate.
            assertInstanceOf(SSLHandshakeException.class, untrusted.getCause(), "self-signed certificate not trusted");
            assertFalse(transfer.isConnected());

            // The JVM-wide trust store now holds the server certificate. According to the
            // assertion message, the handshake still fails because the certificate names a
            // different host. The finally block clears both properties so that later connects see
            // the default trust store.
            System.setProperty("javax.net.ssl.trustStore", FtpTestServer.makeTrustStore(local, serverCertificate).getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", FtpTestServer.STORE_PASSWORD);
            try {
                FileTransferException otherHost = assertThrows(FileTransferException.class, transfer::connect);
                assertInstanceOf(SSLHandshakeException.class, otherHost.getCause(), "trusted certificate for another name");
            } finally {
                System.clearProperty("javax.net.ssl.trustStore");
                System.clearProperty("javax.net.ssl.trustStorePassword");
            }

            prepare(transfer).connect();
            // "X" is not an accepted level, so applyDataProtection throws.
            transfer.setDataProtectionLevel("X");
            assertThrows(FileTransferException.class, transfer::applyDataProtection);
            assertThrows(FileTransferException.class,
                    () -> transfer.setKeyStore(keys.resolve("missing.p12").toString(), "x", "PKCS12"));
            transfer.disconnect();

            transfer.setProxy("127.0.0.1", 1);
            transfer.setProxyType(FtpTransfer.PROXY_HTTP);
            // Choosing PROXY_HTTP makes connect fail; the assertion message says FTPS takes no
            // HTTP proxy.
            assertThrows(FileTransferException.class, transfer::connect, "FTPS takes no HTTP proxy");
        }
    }
}
