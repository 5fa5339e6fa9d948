/*
 * Connects one saved site per CSV row to an FtpTestServer and lists its folder through the
 * transfer the controller built, checking which FtpTransfer subclass the protocol chose. For TLS
 * rows it first makes a server key store, exports the server certificate into a trust store, and
 * points the JVM's javax.net.ssl trust properties at that store so the client accepts the server.
 * The finally block clears those properties so later tests keep the default trust.
 */
package com.elrorio.ftpapplet.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.filetransfer.FileEntry;
import com.elrorio.filetransfer.FtpTestServer;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.config.SiteProfileStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

class FtpTransferFactoryTest {

    @TempDir
    Path dir;

    /**
     * An FTP or FTPS site connects through its protocol's factory and lists the server's folder; the FTPS server's
     * certificate names the host and is made one the system trusts.
     */
    @ParameterizedTest
    @CsvSource({"ftp, false, false", "ftps, true, false", "ftps-implicit, true, true"})
    void reconnectOpensTheSiteThroughItsProtocolsFactory(String protocol, boolean tls, boolean implicit) throws Exception {
        Path home = Files.createDirectory(dir.resolve("home"));
        Files.write(home.resolve("a.txt"), new byte[3]);
        File keyStore = tls ? FtpTestServer.makeKeyStore(dir, "server", "-ext", "SAN=ip:127.0.0.1") : null;
        if (tls) {
            File trusted = FtpTestServer.makeTrustStore(dir, FtpTestServer.exportCertificate(keyStore, "server"));
            System.setProperty("javax.net.ssl.trustStore", trusted.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", FtpTestServer.STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        try (FtpTestServer server = new FtpTestServer(home.toFile(), keyStore, implicit, null)) {
            File file = dir.resolve("sites.properties").toFile();
            SiteProfileStore store = new SiteProfileStore(file);
            store.update(server.site(protocol, FtpTestServer.PASSWORD));
            store.save();
            FtpAppletController controller = new FtpAppletController();
            controller.loadSettings(file, false);

            assertTrue(controller.reconnect());
            FtpTransfer transfer = assertInstanceOf(FtpTransfer.class, controller.getFileTransfer());
            // Lists / with the pattern .*, which matches every name; the home folder holds only
            // a.txt, so it must be the first entry.
            FileEntry entry = (FileEntry) Collections.list(transfer.findRemoteFiles("/", ".*")).get(0);
            assertEquals("a.txt", entry.getName());
            // On the implicit row both checks are true, so FtpsImplicitTransfer must also be an
            // FtpsTransfer.
            assertEquals(tls, transfer instanceof FtpsTransfer);
            assertEquals(implicit, transfer instanceof FtpsImplicitTransfer);
            controller.disconnect();
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }
}
