package com.elrorio.filetransfer;

/**
 * Fired when a download has ended.
 */
public class FileTransferDownloadEvent extends FileTransferEvent {

    private final long bytes;
    private final boolean incomplete;

    /**
     * @param incomplete true when the download was aborted or failed before its end.
     */
    public FileTransferDownloadEvent(Object source, String remoteName, String remoteDirectory, String localPath, long bytes, long elapsedMillis, boolean incomplete) {
        super(source);
        this.bytes = bytes;
        this.incomplete = incomplete;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.download(this);
    }

    public long getBytes() {
        return bytes;
    }

    public boolean isIncomplete() {
        return incomplete;
    }
}
