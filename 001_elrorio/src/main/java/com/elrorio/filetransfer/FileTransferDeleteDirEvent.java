package com.elrorio.filetransfer;

/**
 * Fired when a remote directory has been deleted.
 */
public class FileTransferDeleteDirEvent extends FileTransferEvent {

    private final String name;

    public FileTransferDeleteDirEvent(Object source, String name, String directory) {
        super(source);
        this.name = name;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteDir(this);
    }

    public String getName() {
        return name;
    }
}
