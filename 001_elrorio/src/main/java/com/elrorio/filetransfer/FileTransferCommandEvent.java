/*
 * Routes itself to commandSent; FtpTransfer fires one per control command, with any PASS argument
 * masked.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a transfer has sent a protocol command.
 */
public class FileTransferCommandEvent extends FileTransferEvent {

    public FileTransferCommandEvent(Object source, String command) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.commandSent(this);
    }
}
