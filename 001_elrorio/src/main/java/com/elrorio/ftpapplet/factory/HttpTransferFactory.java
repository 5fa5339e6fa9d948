package com.elrorio.ftpapplet.factory;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.elrorio.filetransfer.gb;
import com.elrorio.filetransfer.u;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class HttpTransferFactory implements TransferFactory  {

  public gb createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    ClientConfiguration cc = new ClientConfiguration();
    FtpAppletController config = AppContext.controller;
    cc.setSocketBufferSizeHints(config.getSocketSendBufferSize(), config.getSocketReceiveBufferSize());
    cc.setMaxConnections(config.getMaxConnections());
    cc.setMaxErrorRetry(config.getMaxErrorRetry());
    cc.setProtocol(Protocol.HTTP);

    return new u(connectionInfo.getUsername(), connectionInfo.getPassword(), cc, connectionInfo.getRegion());
  }
}
