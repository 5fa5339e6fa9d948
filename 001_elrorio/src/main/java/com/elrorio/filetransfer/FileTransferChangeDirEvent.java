/*
 * Routes itself to the listener's changeDir; FtpTransfer fires it after each successful
 * changeDirectory.
 */
package com.elrorio.filetransfer;

/**
 * Fired when the current remote directory has changed; carries the new one.
 */
public class FileTransferChangeDirEvent extends FileTransferEvent {

    public FileTransferChangeDirEvent(Object source, String directory) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.changeDir(this);
    }
}
