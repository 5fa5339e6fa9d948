/*
 * Drives FileTransferClient against an in-process TransferServer on the loopback address, and
 * checks what the server logged and how connect fails.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.transfer.server.TransferServer;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every job of the client (list, upload, download, resume, rename, make and delete a directory) starts with
 * connect, and connect stops at the login: StringSerializer's charset key is a hidden string, so the login's
 * StringPairMessage can't be written. These tests go as far as that line.
 */
class FileTransferClientTest {

    /**
     * Follows getCause down to the last exception in the chain, however many layers the client
     * wraps around it.
     */
    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }

    @Test
    void connectSaysHelloThenStopsAtTheLoginStrings() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (TransferServer server = new TransferServer(2)) {
            FileTransferClient client = new FileTransferClient("127.0.0.1", server.getPort(), "user", "secret");
            FileTransferException e = assertThrows(FileTransferException.class, client::connect);
            // The root cause must be an UnsupportedEncodingException, while the server log shows
            // that the hello went through first.
            assertInstanceOf(UnsupportedEncodingException.class, rootCause(e));
            assertEquals("hello 2 0 0", server.getLog().get(0));
            // After a failed connect, the client must not report itself connected.
            assertFalse(client.isConnected());
        }
    }

    @Test
    void aServerOfTheOlderVersionGetsTheFallbackConnection() throws Exception {
        try (TransferServer server = new TransferServer(1)) {
            FileTransferClient client = new FileTransferClient("127.0.0.1", server.getPort(), "user", "secret");
            FileTransferException e = assertThrows(FileTransferException.class, client::connect);
            assertInstanceOf(UnsupportedEncodingException.class, rootCause(e));
            // The server built with 1 must log two hellos in this order, one beginning with 2 and
            // then one beginning with 1, which shows the client falling back after its first
            // hello.
            assertEquals(List.of("hello 2 0 5", "hello 1 0 0"), server.getLog().subList(0, 2));
        }
    }
}
