/*
 * Routes itself to renameFile; FtpTransfer fires it only after the server has accepted the rename.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a remote file has been renamed.
 */
public class FileTransferRenameFileEvent extends FileTransferEvent {

    public FileTransferRenameFileEvent(Object source, String from, String to, String directory) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.renameFile(this);
    }
}
