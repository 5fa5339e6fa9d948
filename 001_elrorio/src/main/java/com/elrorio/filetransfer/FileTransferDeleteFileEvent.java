package com.elrorio.filetransfer;

/**
 * Fired when a remote file has been deleted.
 */
public class FileTransferDeleteFileEvent extends FileTransferEvent {

    private final String name;

    public FileTransferDeleteFileEvent(Object source, String name, String directory) {
        super(source);
        this.name = name;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteFile(this);
    }

    public String getName() {
        return name;
    }
}
