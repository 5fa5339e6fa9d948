/*
 * Routes itself to connected; FtpTransfer fires it only after login and setup succeed in connect.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a transfer has connected to its host.
 */
public class FileTransferConnectedEvent extends FileTransferEvent {

    public FileTransferConnectedEvent(Object source, String host) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.connected(this);
    }
}
