/*
 * Holds client-wide static state for building transfers: the controller, two mode flags, and a
 * table from a profile's protocol name to a factory class name. createTransfer hands a profile to
 * that table's factory, and configure copies the compatibility flag into an SFTP configuration.
 * The flags are plain mutable statics, so they must be set before anything reads them.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.inet.sftp.SftpConfiguration;

import java.util.Map;

/**
 * What the transfer factories share: the client's controller, the modes a transfer
 * worker switches on, and the factory for each protocol of a site profile.
 */
public final class AppContext {
    public static FtpAppletController controller;
    /** Set when the client may accept servers it can't verify. */
    public static boolean insecureMode;
    /** Set for servers that need the older handshakes. */
    public static boolean compatibilityMode;

    /**
     * Prefix joined to every class name in the factory table; Map.of fails at class load if a
     * protocol key appears twice.
     */
    private static final String PACKAGE = "com.elrorio.ftpapplet.factory.";
    /** Factories by protocol, named so that each is loaded only when a profile asks for it. */
    private static final TransferFactory factories = new ReflectiveTransferFactory(Map.of(
            "ftp", PACKAGE + "FtpTransferFactory",
            "ftps", PACKAGE + "FtpsTransferFactory",
            "ftps-implicit", PACKAGE + "FtpsImplicitTransferFactory",
            "sftp", PACKAGE + "SftpTransferFactory",
            "webdav", PACKAGE + "WebDavTransferFactory",
            "http", PACKAGE + "ProxyTransferFactory",
            "s3", PACKAGE + "HttpsTransferFactory",
            "s3-http", PACKAGE + "HttpTransferFactory"));

    private AppContext() {
    }

    /** A transfer for the profile's protocol, made by that protocol's factory. */
    public static FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
        return factories.createTransfer(connectionInfo);
    }

    /** The client-wide SFTP settings: compatibility mode waits for no subsystem reply and keeps fixed window sizes. */
    public static void configure(SftpConfiguration configuration) {
        // Read at call time, so changing compatibilityMode later leaves configurations already set
        // up unchanged.
        configuration.setStartSubsystemReplyNeeded(!compatibilityMode);
        configuration.setUseAdaptiveConnection(!compatibilityMode);
    }
}
