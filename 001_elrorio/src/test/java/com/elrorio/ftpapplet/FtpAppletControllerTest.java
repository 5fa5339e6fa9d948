/*
 * Checks how FtpAppletController turns a saved site profile into a connection. Each test writes
 * profiles through SiteProfileStore into a temp settings file, then calls loadSettings before
 * reading the controller's state or calling reconnect. The site helper builds each profile from
 * Properties, so the values pass through fromProperties the same way the store reads them back.
 * The tests cover choosing the first or the named profile, proxy values that show up only when
 * enabled, reconnect failing with no site or an unknown protocol, and an http site reaching a
 * TransferServer.
 */
package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.filetransfer.FileTransferClient;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.inet.transfer.server.TransferServer;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpAppletControllerTest {
    @TempDir
    Path dir;

    /** A profile as the store loads it from its settings file. */
    private static ConnectionInfo site(String name, boolean proxy) {
        // Both profiles carry the same proxy host and port, so only proxyEnabled differs between
        // them; the first test relies on that to show the flag alone decides what the controller
        // exposes.
        Properties values = new Properties();
        values.setProperty("name", name);
        values.setProperty("proxyEnabled", Boolean.toString(proxy));
        values.setProperty("proxyHost", "proxy.example");
        values.setProperty("proxyPort", "3128");
        return ConnectionInfo.fromProperties(values);
    }

    @Test
    void loadsNamedOrFirstProfileAndHandsItsProxyToTheFactoriesOnlyWhenEnabled() throws Exception {
        File file = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(file);
        // Saved in this order, "direct" is the first profile, and it is the one loadSettings picks
        // when no profile name has been set.
        store.update(site("direct", false));
        store.update(site("proxied", true));
        store.save();

        FtpAppletController controller = new FtpAppletController();
        controller.loadSettings(file, false);
        assertEquals("direct", controller.getConnectionInfo().getName());
        assertNull(controller.getProxyHost());

        // The name is read by the next loadSettings call, so the load is repeated after setting
        // it.
        controller.setProfileName("proxied");
        controller.loadSettings(file, false);
        assertEquals("proxy.example", controller.getProxyHost());
        assertEquals(3128, controller.getProxyPort());
    }

    @Test
    void reconnectFailsWithoutSiteOrForProtocolWithoutFactory() throws Exception {
        FtpAppletController controller = new FtpAppletController();
        // A fresh controller has loaded no settings, so reconnect has no site to open and returns
        // false.
        assertFalse(controller.reconnect());
        File file = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(file);
        ConnectionInfo site = site("odd", false);
        // No factory serves this protocol, so reconnect returns false and the controller is not
        // left remote.
        site.setProtocol("gopher");
        store.update(site);
        store.save();
        controller.loadSettings(file, false);
        assertFalse(controller.reconnect());
        assertFalse(controller.isRemote());
    }

    /** The site's protocol picks its factory; the client then stops at its login (hidden charset key). */
    @Test
    void reconnectReachesTheSiteThroughItsProtocolsFactory() throws Exception {
        // Try-with-resources closes the server even when an assertion fails.
        try (TransferServer server = new TransferServer(2)) {
            File file = dir.resolve("sites.properties").toFile();
            SiteProfileStore store = new SiteProfileStore(file);
            ConnectionInfo site = site("engine", false);
            site.setProtocol("http");
            site.setHost("127.0.0.1");
            site.setPort(server.getPort());
            site.setUser("user");
            site.setPassword("secret");
            store.update(site);
            store.save();
            FtpAppletController controller = new FtpAppletController();
            controller.loadSettings(file, false);
            // Reconnect returns false because the client stops at its login, yet the controller
            // has already built a FileTransferClient, and the server's first log entry shows the
            // connection arrived.
            assertFalse(controller.reconnect());
            assertInstanceOf(FileTransferClient.class, controller.getFileTransfer());
            assertEquals("hello 2 0 0", server.getLog().get(0));
        }
    }
}
