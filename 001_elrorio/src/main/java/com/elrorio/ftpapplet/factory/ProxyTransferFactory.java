package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.c;
import com.elrorio.filetransfer.gb;
import com.elrorio.filetransfer.p;
import com.elrorio.ftpapplet.CsvUtil;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class ProxyTransferFactory implements TransferFactory {

  public gb createTransfer(ConnectionInfo connectionInfo) {
    p fileTransferClient = new p(connectionInfo.getHost(),
                                 connectionInfo.getPort(),
                                 connectionInfo.getUsername(),
                                 connectionInfo.getPassword(),
                                 c.b(connectionInfo.getTransferMode()));
    fileTransferClient.b(connectionInfo.getConnectionOption());
    fileTransferClient.c(connectionInfo.getSessionOption());
    fileTransferClient.f(connectionInfo.getTransferOption());
    fileTransferClient.d(AppContext.controller.getTransferOption());
    if (connectionInfo.isFileSystemCharsEnabled()) {
      String fileSystemChars = connectionInfo.getFileSystemChars();
      String[] notSupportedFileSystemChars = CsvUtil.splitCsv(connectionInfo.getNotSupportedFileSystemChars());
      try {
        fileTransferClient.a(new Long(fileSystemChars), notSupportedFileSystemChars);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      return fileTransferClient;
    }
    fileTransferClient.M();
    return fileTransferClient;
  }
}
