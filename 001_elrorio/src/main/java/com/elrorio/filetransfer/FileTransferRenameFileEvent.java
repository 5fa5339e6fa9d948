package com.elrorio.filetransfer;

/**
 * Fired when a remote file has been renamed.
 */
public class FileTransferRenameFileEvent extends FileTransferEvent {

    private final String from;
    private final String to;

    public FileTransferRenameFileEvent(Object source, String from, String to, String directory) {
        super(source);
        this.from = from;
        this.to = to;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.renameFile(this);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
