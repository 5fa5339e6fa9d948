/*
 * Starts an Apache FtpServer inside the test JVM with one listener and one user, and makes the
 * PKCS12 stores its TLS mode needs by running the JDK's keytool. A test builds stores with
 * makeKeyStore (and, for client certificates, exportCertificate followed by makeTrustStore), then
 * passes them to the constructor. It then reads the chosen port, connects with the profile from
 * site, and stops the server with close. Every store uses STORE_PASSWORD for both the store and
 * its keys.
 */
package com.elrorio.filetransfer;

import com.elrorio.ftpapplet.connection.ConnectionInfo;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * An in-process Apache FtpServer on 127.0.0.1 and a free port, with one user (alice/secret) whose home is a given
 * folder; optionally with TLS from a key store made by keytool.
 */
public class FtpTestServer implements AutoCloseable {

    public static final String USER = "alice";
    public static final String PASSWORD = "secret";
    public static final String STORE_PASSWORD = "changeit";

    private final DefaultFtpServer server;
    /**
     * Known only after start, because the listener is asked for port 0.
     */
    public final int port;

    /**
     * @param keyStore   the server's PKCS12 key store, null for plain FTP.
     * @param trustStore the PKCS12 store of the client certificates the server demands, null for none.
     */
    public FtpTestServer(File home, File keyStore, boolean implicit, File trustStore) throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick any free port, so tests can run side by side; the real
        // number is read back after start.
        listenerFactory.setPort(0);
        if (keyStore != null) {
            SslConfigurationFactory ssl = new SslConfigurationFactory();
            ssl.setKeystoreFile(keyStore);
            ssl.setKeystoreType("PKCS12");
            ssl.setKeystorePassword(STORE_PASSWORD);
            // A trust store is only used together with a key store: without keyStore the server
            // speaks plain FTP and trustStore is ignored.
            if (trustStore != null) {
                ssl.setTruststoreFile(trustStore);
                ssl.setTruststoreType("PKCS12");
                ssl.setTruststorePassword(STORE_PASSWORD);
                // NEED makes the handshake fail for any client that offers no certificate the
                // trust store vouches for.
                ssl.setClientAuthentication("NEED");
            }
            listenerFactory.setSslConfiguration(ssl.createSslConfiguration());
            // Implicit mode starts TLS with the first byte of the connection instead of after an
            // AUTH command; it has no effect without a key store.
            listenerFactory.setImplicitSsl(implicit);
        }
        serverFactory.addListener("default", listenerFactory.createListener());
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.getAbsolutePath());
        // WritePermission lets the user change files under the home folder.
        user.setAuthorities(List.of(new WritePermission()));
        // The user manager is created with no properties file set, and the user is saved into it
        // before the server is built.
        serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        serverFactory.getUserManager().save(user);
        server = (DefaultFtpServer) serverFactory.createServer();
        // start binds the listener, which is why the port is read only afterwards.
        server.start();
        port = server.getListener("default").getPort();
    }

    public void close() {
        server.stop();
    }

    /**
     * @return a site profile named "site" for this server's user, passive, with the protocol and password given.
     */
    public ConnectionInfo site(String protocol, String password) {
        ConnectionInfo site = new ConnectionInfo();
        site.setName("site");
        site.setProtocol(protocol);
        site.setHost("127.0.0.1");
        site.setPort(port);
        site.setUser(USER);
        site.setPassword(password);
        // In passive mode the client opens the data connections itself, here to the server's
        // loopback address.
        site.setPassive(true);
        return site;
    }

    /**
     * Makes a PKCS12 key store with a new self-signed key pair under the alias.
     *
     * @param options further keytool options, such as <code>-ext SAN=ip:127.0.0.1</code> for the host it names.
     */
    public static File makeKeyStore(Path dir, String alias, String... options) throws IOException, InterruptedException {
        File store = dir.resolve(alias + ".p12").toFile();
        // Makes an RSA key of 2048 bits, valid for two days, with the subject CN set to the alias;
        // the store and the key share STORE_PASSWORD.
        List<String> arguments = new ArrayList<>(List.of("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=" + alias, "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD));
        // Extra options come after the fixed ones on the command line.
        arguments.addAll(List.of(options));
        keytool(arguments.toArray(new String[0]));
        return store;
    }

    /**
     * @return the certificate of the alias, PEM-encoded.
     */
    public static String exportCertificate(File store, String alias) throws IOException, InterruptedException {
        // -rfc makes keytool print the certificate as PEM text on standard output, which keytool
        // then returns as a string.
        return keytool("-exportcert", "-rfc", "-alias", alias, "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
    }

    /**
     * Makes a PKCS12 trust store holding the PEM certificate.
     */
    public static File makeTrustStore(Path dir, String pem) throws IOException, InterruptedException {
        Path certificate = dir.resolve("trusted.pem");
        // The PEM text is written to trusted.pem in dir, and -importcert reads it from there.
        java.nio.file.Files.writeString(certificate, pem);
        File store = dir.resolve("trust.p12").toFile();
        // -noprompt skips keytool's question whether to trust the certificate, which would
        // otherwise wait on standard input.
        keytool("-importcert", "-noprompt", "-alias", "trusted", "-file", certificate.toString(),
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        return store;
    }

    private static String keytool(String... arguments) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        // Uses the keytool of the JDK running the tests, not one found on the PATH.
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(arguments));
        // Errors are merged into the output, so one stream holds everything keytool prints and a
        // failure message can include it.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The output is read to its end before waitFor, so keytool cannot block on a full pipe
        // while this thread waits for it to exit.
        process.getInputStream().transferTo(output);
        String text = output.toString(StandardCharsets.US_ASCII);
        // A non-zero exit status becomes an IOException carrying keytool's text.
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + text);
        }
        return text;
    }
}
