package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.gb;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public interface TransferFactory {

  gb createTransfer(ConnectionInfo connectionInfo) throws TransferException;
}
