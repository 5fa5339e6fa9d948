package com.elrorio.filetransfer;

/**
 * Fired when a download has ended.
 */
public class FileTransferDownloadEvent extends FileTransferEvent {

    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final long bytes;
    private final long elapsedMillis;
    private final boolean incomplete;

    /**
     * @param incomplete true when the download was aborted or failed before its end.
     */
    public FileTransferDownloadEvent(Object source, String remoteName, String remoteDirectory, String localPath, long bytes, long elapsedMillis, boolean incomplete) {
        super(source);
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.bytes = bytes;
        this.elapsedMillis = elapsedMillis;
        this.incomplete = incomplete;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.download(this);
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteDirectory() {
        return remoteDirectory;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getBytes() {
        return bytes;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public boolean isIncomplete() {
        return incomplete;
    }
}
