/*
 * Routes itself to deleteDir; FtpTransfer fires it after the server accepts the directory's
 * removal.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a remote directory has been deleted.
 */
public class FileTransferDeleteDirEvent extends FileTransferEvent {

    public FileTransferDeleteDirEvent(Object source, String name, String directory) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteDir(this);
    }
}
