/*
 * Implicit FTPS: fixes the implicit flag to true, so TLS starts as soon as the socket connects.
 */
package com.elrorio.filetransfer;

/**
 * A {@link FileTransfer} over implicit FTPS: the connection speaks TLS from its first byte (the default port is
 * 990).
 */
public class FtpsImplicitTransfer extends FtpsTransfer {

    public FtpsImplicitTransfer(String host, String username, String password, int port) {
        super(host, username, password, port, true);
    }
}
