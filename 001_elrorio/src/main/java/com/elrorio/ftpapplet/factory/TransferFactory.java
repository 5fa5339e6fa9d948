/*
 * Contract for creating a configured file transfer from connection details, failing with
 * TransferException.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public interface TransferFactory {

  FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException;
}
