/*
 * Before each test, starts an Apache SSHD server through SftpTestServer with a new EC host key and
 * a list that the server fills when an SFTP session starts. The server is stopped after the test.
 * The tests check how far SftpTransfer.connect gets with the right password and with the wrong
 * one.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpTestServer;
import com.elrorio.inet.ssh.util.SshParameters;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/*
 * The session of SftpTransfer.connect() stops at SftpPacket.readFrom, whose reflective method name is a hidden
 * string: the server gets SSH_FXP_INIT, and reading its answer fails. These tests go up to that point.
 */
class SftpTransferTest {

    /**
     * The server fills this list. A session opened by alice shows up as "alice v4", and an empty
     * list means no session started.
     */
    private final List<String> initialized = new ArrayList<String>();

    private SshServer server;

    @BeforeEach
    void startServer() throws Exception {
        server = SftpTestServer.start(KeyPairGenerator.getInstance("EC").generateKeyPair(), initialized);
    }

    @AfterEach
    void stopServer() throws Exception {
        server.stop(true);
    }

    private SftpTransfer transfer(String password) {
        SshParameters parameters = new SshParameters("127.0.0.1", server.getPort(), "alice", password);
        // The verifier does nothing, so the server's host key, generated anew for every test, is
        // accepted.
        parameters.setHostKeyVerifier((address, key) -> { });
        return new SftpTransfer(parameters, new SftpConfiguration());
    }

    @Test
    void connectLogsInAndStartsTheSftpHandshake() {
        SftpTransfer transfer = transfer("secret");

        FileTransferException failure = assertThrows(FileTransferException.class, transfer::connect);
        // An SftpException as the cause shows that the failure came after login, inside the SFTP
        // exchange.
        assertInstanceOf(SftpException.class, failure.getCause());
        assertEquals("alice v4", initialized.get(0));
        assertFalse(transfer.isConnected());
    }

    @Test
    void aWrongPasswordIsRefusedAndTheOneSetLaterIsUsed() {
        SftpTransfer transfer = transfer("wrong");

        FileTransferException refused = assertThrows(FileTransferException.class, transfer::connect);
        // With the wrong password the cause is not an SftpException and no session was recorded,
        // so the login itself failed.
        assertFalse(refused.getCause() instanceof SftpException);
        assertTrue(initialized.isEmpty());

        // The new password takes effect on the next connect of the same object.
        transfer.setPassword("secret");
        assertThrows(FileTransferException.class, transfer::connect);
        assertEquals("alice v4", initialized.get(0));
    }
}
