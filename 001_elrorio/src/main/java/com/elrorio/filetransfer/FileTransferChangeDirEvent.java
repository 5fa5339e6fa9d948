package com.elrorio.filetransfer;

/**
 * Fired when the current remote directory has changed; carries the new one.
 */
public class FileTransferChangeDirEvent extends FileTransferEvent {

    private final String directory;

    public FileTransferChangeDirEvent(Object source, String directory) {
        super(source);
        this.directory = directory;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.changeDir(this);
    }

    public String getDirectory() {
        return directory;
    }
}
