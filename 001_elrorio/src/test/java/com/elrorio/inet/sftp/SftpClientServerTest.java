/*
 * Starts OpenSSH's sftp-server as a child process and wires its standard output and input into a
 * Connection through tee streams, so every byte each side sends is also copied into a buffer. Each
 * version client (2, 3, 4) is built on that connection, which runs the opening exchange. The test
 * expects the constructor to fail with an SftpException wrapping NoSuchMethodException, and then
 * checks the exact SSH_FXP_INIT bytes sent and the frame of the reply.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.codec.connection.Connection;
import com.elrorio.inet.sftp.v2.SftpClient2;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v4.SftpClient4;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The version clients open a session with OpenSSH's sftp-server, run as a child process whose standard input and
 * output are the channel. The session stops where SftpPacket.readFrom looks the packet reader up by its hidden
 * (empty) method name: on the server's first packet, SSH_FXP_VERSION.
 */
class SftpClientServerTest {

    /**
     * A fixed install path; when it is not executable, the tests are skipped instead of failing.
     */
    private static final File SFTP_SERVER = new File("/usr/lib/openssh/sftp-server");

    private Process server;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private Connection connection;

    @BeforeEach
    void startServer() throws IOException {
        assumeTrue(SFTP_SERVER.canExecute(), "OpenSSH sftp-server is not installed");
        // -e logs to stderr, -l QUIET keeps the log level down, and stderr is discarded, so an
        // unread pipe cannot fill up and block the server.
        server = new ProcessBuilder(SFTP_SERVER.getPath(), "-e", "-l", "QUIET")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The server's output is the client's input and the server's input is the client's output;
        // the tee copies are what the asserts read.
        connection = new Connection(tee(server.getInputStream(), received), tee(server.getOutputStream(), sent));
    }

    @AfterEach
    void stopServer() throws Exception {
        // server stays null when the assumption skipped the setup, and then there is nothing to
        // close.
        if (server != null) {
            connection.close();
            // Once the connection is closed, the server gets five seconds to exit before it is
            // killed.
            if (!server.waitFor(5, TimeUnit.SECONDS)) {
                server.destroyForcibly();
            }
        }
    }

    @ParameterizedTest
    @ValueSource(ints = {2, 3, 4})
    void handshakeStopsAtTheHiddenReaderName(int version) throws IOException {
        SftpException e = assertThrows(SftpException.class, () -> {
            switch (version) {
                case 2 -> new SftpClient2(connection, new SftpConfiguration());
                case 3 -> new SftpClient3(connection, new SftpConfiguration());
                default -> new SftpClient4(connection, new SftpConfiguration());
            }
        });
        // The cause is the reflective lookup failure, not an I/O error, so the exchange itself got
        // through.
        assertInstanceOf(NoSuchMethodException.class, e.getException());

        // SSH_FXP_INIT with the client's version went over the wire
        assertEquals("00000005" + "01" + "0000000" + version, HexFormat.of().formatHex(sent.toByteArray()));

        // the whole SSH_FXP_VERSION came back: OpenSSH answers version 3 and its extensions
        byte[] reply = received.toByteArray();
        // The reply's first four bytes read as a big-endian uint32, each masked so that sign
        // extension cannot spoil the value.
        int length = (reply[0] & 0xFF) << 24 | (reply[1] & 0xFF) << 16 | (reply[2] & 0xFF) << 8 | reply[3] & 0xFF;
        // The buffer holds exactly one packet: four length bytes plus the length they give.
        assertEquals(4 + length, reply.length);
        // Byte 4 is type 2 (SSH_FXP_VERSION) and bytes 5 to 8 are the server's version 3, whatever
        // version the client asked for.
        assertEquals("02" + "00000003", HexFormat.of().formatHex(Arrays.copyOfRange(reply, 4, 9)));
    }

    /**
     * Copies only the bytes actually read, so end of stream (-1) and zero-length reads add
     * nothing; FilterInputStream.read(byte[]) goes through the three-argument form, so every read
     * path is recorded.
     */
    private static InputStream tee(InputStream in, ByteArrayOutputStream copy) {
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = in.read();
                if (b >= 0) {
                    copy.write(b);
                }
                return b;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = in.read(b, off, len);
                if (n > 0) {
                    copy.write(b, off, n);
                }
                return n;
            }
        };
    }

    /**
     * Copies first and then forwards to the wrapped stream; FilterOutputStream.write(byte[]) calls
     * the three-argument form, so every write path is recorded.
     */
    private static OutputStream tee(OutputStream out, ByteArrayOutputStream copy) {
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                copy.write(b, off, len);
                out.write(b, off, len);
            }

            @Override
            public void write(int b) throws IOException {
                copy.write(b);
                out.write(b);
            }
        };
    }
}
