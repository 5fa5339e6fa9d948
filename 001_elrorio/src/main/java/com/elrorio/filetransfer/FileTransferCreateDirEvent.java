package com.elrorio.filetransfer;

/**
 * Fired when a remote directory has been made.
 */
public class FileTransferCreateDirEvent extends FileTransferEvent {

    private final String name;

    public FileTransferCreateDirEvent(Object source, String name, String directory) {
        super(source);
        this.name = name;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.createDir(this);
    }

    public String getName() {
        return name;
    }
}
