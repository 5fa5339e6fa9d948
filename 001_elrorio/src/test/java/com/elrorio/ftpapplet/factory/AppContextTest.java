package com.elrorio.ftpapplet.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * A site's protocol picks the factory that builds its transfer (FTP and FTPS sites are connected in
 * FtpTransferFactoryTest, the http engine's site in FtpAppletControllerTest).
 */
class AppContextTest {

    @ParameterizedTest
    @CsvSource({"sftp, SftpTransfer", "webdav, WebDavFileTransfer", "s3, S3Transfer", "s3-http, S3Transfer"})
    void eachProtocolGetsItsEngineUnconnected(String protocol, String engine) throws Exception {
        new FtpAppletController();
        FileTransfer transfer = AppContext.createTransfer(site(protocol));
        assertEquals("com.elrorio.filetransfer." + engine, transfer.getClass().getName());
        assertFalse(transfer.isConnected());
    }

    /**
     * Host, port 1, user and password give every engine a complete site without any server to
     * reach.
     */
    private static ConnectionInfo site(String protocol) {
        ConnectionInfo site = new ConnectionInfo();
        site.setProtocol(protocol);
        site.setHost("127.0.0.1");
        site.setPort(1);
        site.setUser("alice");
        site.setPassword("secret");
        return site;
    }
}
