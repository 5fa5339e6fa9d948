/*
 * Builds a FileTransferClient from the connection's host, port, credentials and transfer mode.
 * Resume, data timeout and retry count come from the connection and the speed limit from the
 * controller. It then either sets or resets the file-name split policy.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferClient;
import com.elrorio.filetransfer.TransferModes;
import com.elrorio.ftpapplet.CsvUtil;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class ProxyTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) {
    FileTransferClient fileTransferClient = new FileTransferClient(connectionInfo.getHost(),
                                 connectionInfo.getPort(),
                                 connectionInfo.getUsername(),
                                 connectionInfo.getPassword(),
                                 TransferModes.getMode(connectionInfo.getTransferMode()));
    fileTransferClient.setResumeEnabled(connectionInfo.getConnectionOption());
    fileTransferClient.setDataTimeout(connectionInfo.getSessionOption());
    fileTransferClient.setMaxRetries(connectionInfo.getTransferOption());
    fileTransferClient.setSpeedLimit(AppContext.controller.getTransferOption());
    // fileSystemChars must parse as a long, e.g. "255" gives 255; otherwise the exception is
    // printed, no split policy is set and the client is still returned.
    if (connectionInfo.isFileSystemCharsEnabled()) {
      String fileSystemChars = connectionInfo.getFileSystemChars();
      String[] notSupportedFileSystemChars = CsvUtil.splitCsv(connectionInfo.getNotSupportedFileSystemChars());
      try {
        fileTransferClient.setSplitPolicy(new Long(fileSystemChars), notSupportedFileSystemChars);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      return fileTransferClient;
    }
    // Clears any split policy when the feature is off.
    fileTransferClient.resetSplitPolicy();
    return fileTransferClient;
  }
}
