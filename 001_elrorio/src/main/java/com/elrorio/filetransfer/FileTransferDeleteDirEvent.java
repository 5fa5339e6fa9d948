package com.elrorio.filetransfer;

/**
 * Fired when a remote directory has been deleted.
 */
public class FileTransferDeleteDirEvent extends FileTransferEvent {

    private final String name;
    private final String directory;

    public FileTransferDeleteDirEvent(Object source, String name, String directory) {
        super(source);
        this.name = name;
        this.directory = directory;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.deleteDir(this);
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
