package com.elrorio.inet.sftp;

import com.elrorio.inet.codec.connection.Connection;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.sftp.v2.SftpClient2;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v4.SftpClient4;
import com.elrorio.inet.ssh.transport.TransportException;
import com.elrorio.inet.ssh.util.HostKeyVerifier;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.sshcom.DSAFormat;
import com.elrorio.inet.ssh.util.keyreader.sshcom.RSAFormat;
import com.elrorio.util.Check;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelSubsystem;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.channel.ChannelPipedInputStream;
import org.apache.sshd.common.session.ConnectionService;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;
import org.apache.sshd.core.CoreModuleProperties;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/**
 * An SFTP session: the SSH connection (key exchange, ciphers, authentication
 * and channels are the work of Apache MINA SSHD), the host key check through
 * the {@link HostKeyVerifier} it is given, the <code>sftp</code> subsystem
 * channel, and the project's own {@link SftpClient} for the protocol version
 * the server agrees to, speaking over that channel's streams.
 */
public class Sftp {

    private static final String SUBSYSTEM = "sftp";
    private static final Logger LOG = Logger.getLogger(Sftp.class.getName());

    private final SshParameters parameters;
    private final SftpConfiguration configuration;
    private boolean fileAccessLogging = true;

    private SshClient ssh;
    private ClientSession session;
    private SubsystemChannel channel;
    private SftpClient client;
    private HostKeyVerifier.VerificationException refusal;

    public Sftp(SshParameters parameters, SftpConfiguration configuration) {
        Check.notNull(parameters);
        Check.notNull(configuration);
        this.parameters = parameters;
        this.configuration = configuration;
    }

    /**
     * Open the SSH connection, log in, start the <code>sftp</code> subsystem
     * and agree on the SFTP version.
     *
     * @throws TransportException if the host key verifier refuses the server's key.
     * @throws IOException if the connection, the login or the SFTP handshake fails.
     */
    public void connect() throws IOException {
        HostKeyVerifier verifier = configuration.getSshConfiguration().getTransportConfiguration().getHostKeyVerifier();
        HostKeyVerifier hostKeyVerifier = verifier != null ? verifier : parameters.getHostKeyVerifier();
        Check.notNull(hostKeyVerifier);
        KeyPair userKey = parameters.getPrivateKey() != null ? readPrivateKey() : null;

        ssh = SshClient.setUpDefaultClient();
        ssh.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY); /* the parameters alone, no ~/.ssh/config */
        if (parameters.getConnectionParameters().getReceiveBufferSize() > 0) {
            CoreModuleProperties.SOCKET_RCVBUF.set(ssh, parameters.getConnectionParameters().getReceiveBufferSize());
        }
        if (parameters.getConnectionParameters().getSendBufferSize() > 0) {
            CoreModuleProperties.SOCKET_SNDBUF.set(ssh, parameters.getConnectionParameters().getSendBufferSize());
        }
        CoreModuleProperties.REQUEST_SUBSYSTEM_REPLY.set(ssh, configuration.isStartSubsystemReplyNeeded());
        refusal = null;
        ssh.setServerKeyVerifier((clientSession, address, key) -> {
            ByteArrayBuffer blob = new ByteArrayBuffer();
            blob.putRawPublicKey(key);
            try {
                hostKeyVerifier.verify(((InetSocketAddress) address).getAddress(), blob.getCompactData());
                return true;
            } catch (HostKeyVerifier.VerificationException e) {
                refusal = e;
                return false;
            }
        });
        ssh.start();
        try {
            session = ssh.connect(parameters.getUsername(), parameters.getHost(), parameters.getPort())
                .verify().getSession();
            if (userKey != null) {
                session.addPublicKeyIdentity(userKey);
            }
            if (parameters.getPassword() != null) {
                session.addPasswordIdentity(parameters.getPassword());
            }
            session.auth().verify();
            client = startClient();
        } catch (IOException | RuntimeException e) {
            disconnect();
            if (refusal != null) {
                throw new TransportException(refusal);
            }
            throw e;
        }
    }

    /**
     * @return the SFTP client of the open session, or null before {@link #connect()}.
     */
    public SftpClient getClient() {
        return client;
    }

    /**
     * @param path remote path.
     * @return the remote file, logged as a file access unless that logging is off.
     */
    public RemoteFile getFile(String path) {
        if (fileAccessLogging) {
            LOG.info("SFTP file access: " + path);
        }
        return client.getFile(path);
    }

    /**
     * Stop logging each remote file this session hands out.
     */
    public void disableFileAccessLogging() {
        fileAccessLogging = false;
    }

    public boolean isConnected() {
        return client != null && session != null && session.isOpen();
    }

    /**
     * Close the SFTP channel, the SSH session and its client.
     */
    public void disconnect() {
        client = null;
        try {
            if (channel != null) {
                channel.close(false);
            }
            if (session != null) {
                session.close(false);
            }
        } finally {
            channel = null;
            session = null;
            if (ssh != null) {
                ssh.stop();
                ssh = null;
            }
        }
    }

    /* The client sends its own version and the server answers with the lower
       of its own and that one; a client refuses a lower answer, so each version
       from the highest down is tried on a fresh channel. */
    private SftpClient startClient() throws IOException {
        IOException failure = null;
        for (int version = SftpClient4.VERSION; version >= SftpClient2.VERSION; version--) {
            try {
                return startClient(version);
            } catch (SftpException e) {
                if (failure == null) {
                    failure = e;
                } else {
                    failure.addSuppressed(e);
                }
                channel.close(false);
            }
        }
        throw failure;
    }

    private SftpClient startClient(int version) throws IOException {
        channel = new SubsystemChannel();
        session.getService(ConnectionService.class).registerChannel(channel);
        channel.open().verify();
        if (configuration.isStartSubsystemReplyNeeded() && !channel.awaitReply()) {
            throw new IOException("The server refused the " + SUBSYSTEM + " subsystem");
        }
        if (channel.getInvertedOut() instanceof ChannelPipedInputStream in) {
            in.setTimeout(parameters.getReadingTimeout());
        }
        Connection connection = new Connection(channel.getInvertedOut(), channel.getInvertedIn());
        return switch (version) {
            case SftpClient4.VERSION -> new SftpClient4(connection, configuration);
            case SftpClient3.VERSION -> new SftpClient3(connection, configuration);
            default -> new SftpClient2(connection, configuration);
        };
    }

    /* The key file goes to the project's own key readers: the OpenSSH format, then the SSH.com formats
       (each refuses other data with a FormatException). */
    private KeyPair readPrivateKey() throws IOException {
        String passphrase = parameters.getPrivateKeyPassphrase();
        byte[] data = Files.readAllBytes(parameters.getPrivateKey().toPath());
        IOException failure = new IOException("No private key in " + parameters.getPrivateKey());
        for (KeyPairFormat format : new KeyPairFormat[] {
                new com.elrorio.inet.ssh.util.keyreader.openssh.DSAFormat(), new RSAFormat(), new DSAFormat()}) {
            try {
                return format.restoreKeyPair(data, passphrase == null ? "" : passphrase);
            } catch (FormatException | IllegalArgumentException e) {
                failure.addSuppressed(e);
            }
        }
        throw failure;
    }

    /* The subsystem channel, telling whether the server granted the subsystem. */
    private static class SubsystemChannel extends ChannelSubsystem {

        private final CompletableFuture<Boolean> reply = new CompletableFuture<>();

        SubsystemChannel() {
            super(SUBSYSTEM);
            addCloseFutureListener(future -> reply.complete(false));
        }

        @Override
        public void handleSuccess() throws IOException {
            super.handleSuccess();
            reply.complete(true);
        }

        @Override
        public void handleFailure() throws IOException {
            super.handleFailure();
            reply.complete(false);
        }

        boolean awaitReply() throws IOException {
            try {
                return reply.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            } catch (ExecutionException e) {
                throw new IOException(e);
            }
        }
    }
}
