/*
 * Builds an SSHD server for the SFTP tests, starts it and returns it running; callers stop it and
 * may swap its key provider or subsystem factories afterwards.
 */
package com.elrorio.inet.sftp;

import java.io.IOException;
import java.security.KeyPair;
import java.util.List;

import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.SftpEventListener;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Starts an in-process Apache MINA SSHD server with the SFTP subsystem on 127.0.0.1 and a free port: alice logs in
 * with the password secret.
 */
public final class SftpTestServer {

    private SftpTestServer() {
    }

    /**
     * @param initialized gets "user vN" for each session whose SFTP subsystem the server starts at version N.
     */
    public static SshServer start(KeyPair hostKey, List<String> initialized) throws IOException {
        SftpSubsystemFactory sftp = new SftpSubsystemFactory();
        // One entry per subsystem start lets callers tell whether a session got as far as SFTP.
        sftp.addSftpEventListener(new SftpEventListener() {
            @Override
            public void initialized(ServerSession session, int version) {
                initialized.add(session.getUsername() + " v" + version);
            }
        });
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which callers read with getPort after start.
        server.setPort(0);
        server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
        // Only this exact user and password pair is accepted; any other login fails
        // authentication.
        server.setPasswordAuthenticator((user, password, session) -> "alice".equals(user) && "secret".equals(password));
        server.setSubsystemFactories(List.of(sftp));
        server.start();
        return server;
    }
}
