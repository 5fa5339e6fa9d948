/*
 * Routes itself to deleteFile; FtpTransfer fires it once the server has accepted the deletion.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a remote file has been deleted.
 */
public class FileTransferDeleteFileEvent extends FileTransferEvent {

    public FileTransferDeleteFileEvent(Object source, String name, String directory) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteFile(this);
    }
}
