/*
 * Builds an S3Transfer that talks HTTPS. Its AWS ClientConfiguration takes socket send and receive
 * buffer hints, maximum connections and maximum error retries from the shared AppContext
 * controller. The connection supplies username, password and region to the transfer.
 */
package com.elrorio.ftpapplet.factory;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.S3Transfer;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class HttpsTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    ClientConfiguration cc = new ClientConfiguration();
    FtpAppletController config = AppContext.controller;
    cc.setSocketBufferSizeHints(config.getSocketSendBufferSize(), config.getSocketReceiveBufferSize());
    cc.setMaxConnections(config.getMaxConnections());
    cc.setMaxErrorRetry(config.getMaxErrorRetry());
    cc.setProtocol(Protocol.HTTPS);

    return new S3Transfer(connectionInfo.getUsername(), connectionInfo.getPassword(), cc, connectionInfo.getRegion());
  }
}
