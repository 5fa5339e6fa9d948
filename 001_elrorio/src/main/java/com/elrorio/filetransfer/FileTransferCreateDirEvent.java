/*
 * Routes itself to createDir; FtpTransfer fires it only when the server made the directory, not
 * when it already existed.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a remote directory has been made.
 */
public class FileTransferCreateDirEvent extends FileTransferEvent {

    public FileTransferCreateDirEvent(Object source, String name, String directory) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.createDir(this);
    }
}
