/*
 * Connects the project's Sftp client to an in-process SSHD server from SftpTestServer and checks
 * two ways a session ends: the server offering no sftp subsystem, and a host key that differs from
 * the one remembered. The server's initialized list records each SFTP subsystem it starts, so an
 * empty list shows that a refused session never got that far. A verifier that keeps the first
 * fingerprint for each address makes the host key decision.
 */
package com.elrorio.inet.sftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.inet.ssh.transport.TransportException;
import com.elrorio.inet.ssh.util.HostKeyVerifier;
import com.elrorio.inet.ssh.util.OpenSSHFingerprintFormatter;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.digest.BuiltinDigests;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/*
 * The SFTP handshake of the project's client stops at SftpPacket.readFrom, whose
 * reflective method name is a hidden string: the server sees SSH_FXP_INIT and
 * answers, and the client's read of the answer fails with an SftpException.
 * These tests check the session up to that point.
 */
class SftpTest {

    private static final OpenSSHFingerprintFormatter FINGERPRINTS = new OpenSSHFingerprintFormatter();

    /**
     * A new 256-bit EC host key for each test instance; the changed-key test compares against it.
     */
    private final KeyPair hostKey = generate("EC", 256);
    private final List<String> initialized = new ArrayList<>();
    private SshServer server;

    @BeforeEach
    void startServer() throws IOException {
        server = SftpTestServer.start(hostKey, initialized);
    }

    @AfterEach
    void stopServer() throws IOException {
        server.stop(true);
    }

    @Test
    void failsWhenTheServerRefusesTheSubsystemItsReplyWasAskedFor() {
        // Without subsystem factories the server cannot start sftp, so connect must fail with the
        // IOException whose message is checked.
        server.setSubsystemFactories(List.of());
        Sftp sftp = new Sftp(new SshParameters("127.0.0.1", server.getPort(), "alice", "secret"),
            configuration(new TrustOnFirstUse()));

        IOException failure = assertThrows(IOException.class, sftp::connect);
        assertTrue(failure.getMessage().contains("refused the sftp subsystem"));
    }

    @Test
    void refusesAChangedHostKeyThroughTheVerifier() throws Exception {
        TrustOnFirstUse verifier = new TrustOnFirstUse();
        SshParameters parameters = new SshParameters("127.0.0.1", server.getPort(), "alice", "secret");
        // The first connect gets past key exchange, so the verifier stores this host's
        // fingerprint, and it then fails later with an SftpException.
        assertThrows(SftpException.class, new Sftp(parameters, configuration(verifier))::connect);
        // The stored fingerprint with "MD5:" put before it must equal SSHD's MD5 fingerprint of
        // the host key, so the formatter gives the MD5 form without that prefix.
        assertEquals(KeyUtils.getFingerPrint(BuiltinDigests.md5, hostKey.getPublic()),
            "MD5:" + verifier.known.get(InetAddress.getByName("127.0.0.1")));

        // A new host key on the same address makes the stored fingerprint stale.
        server.setKeyPairProvider(KeyPairProvider.wrap(generate("EC", 256)));
        // Cleared, so any subsystem start from the second attempt would show on its own.
        initialized.clear();
        TransportException refused = assertThrows(TransportException.class,
            new Sftp(parameters, configuration(verifier))::connect);

        // The refusal comes from the transport layer with the verifier's exception as its cause,
        // and no SFTP subsystem starts.
        assertInstanceOf(HostKeyVerifier.VerificationException.class, refused.getCause());
        assertTrue(initialized.isEmpty());
    }

    /**
     * Changes only the host key verifier in an otherwise default configuration.
     */
    private static SftpConfiguration configuration(HostKeyVerifier verifier) {
        SftpConfiguration configuration = new SftpConfiguration();
        configuration.getSshConfiguration().getTransportConfiguration().setHostKeyVerifier(verifier);
        return configuration;
    }

    /**
     * Checked exceptions from the generator lookup are rethrown unchecked, so the method can serve
     * as a field initializer.
     */
    private static KeyPair generate(String algorithm, int size) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            generator.initialize(size);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* Trusts the first key a host shows, then only that one. */
    private static class TrustOnFirstUse implements HostKeyVerifier {
        final Map<InetAddress, String> known = new HashMap<>();

        public void verify(InetAddress address, byte[] key) throws VerificationException {
            String fingerprint = FINGERPRINTS.format(key);
            // computeIfAbsent stores the first fingerprint and returns it, so the first call for
            // an address always passes; later calls fail unless they show the stored fingerprint.
            if (!fingerprint.equals(known.computeIfAbsent(address, a -> fingerprint))) {
                throw new VerificationException();
            }
        }
    }
}
