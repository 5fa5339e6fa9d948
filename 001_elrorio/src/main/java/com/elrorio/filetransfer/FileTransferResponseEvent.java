/*
 * Routes itself to responseReceived; FtpTransfer's CommandRelay fires one per control-connection
 * reply, trimmed.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a transfer has received a reply from the server.
 */
public class FileTransferResponseEvent extends FileTransferEvent {

    public FileTransferResponseEvent(Object source, String response) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.responseReceived(this);
    }
}
