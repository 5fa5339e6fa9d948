package com.elrorio.filetransfer;

/**
 * Fired when a remote file has been deleted.
 */
public class FileTransferDeleteFileEvent extends FileTransferEvent {

    private final String name;
    private final String directory;

    public FileTransferDeleteFileEvent(Object source, String name, String directory) {
        super(source);
        this.name = name;
        this.directory = directory;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteFile(this);
    }

    public String getName() {
        return name;
    }

    /**
     * @return the remote directory that was current.
     */
    public String getDirectory() {
        return directory;
    }
}
