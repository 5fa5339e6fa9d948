/*
 * Routes itself to disconnected; FtpTransfer fires it after closing, even when logout failed, but
 * not when it was never connected.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a transfer has closed its connection.
 */
public class FileTransferDisconnectedEvent extends FileTransferEvent {

    public FileTransferDisconnectedEvent(Object source, String host) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.disconnected(this);
    }
}
