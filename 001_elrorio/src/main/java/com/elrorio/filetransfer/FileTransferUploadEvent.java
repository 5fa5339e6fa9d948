package com.elrorio.filetransfer;

/**
 * Fired when an upload has ended.
 */
public class FileTransferUploadEvent extends FileTransferEvent {

    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final long bytes;
    private final long elapsedMillis;

    /**
     * @param bytes the bytes written, or -1 when the upload failed.
     */
    public FileTransferUploadEvent(Object source, String remoteName, String remoteDirectory, String localPath, long bytes, long elapsedMillis) {
        super(source);
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.bytes = bytes;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.upload(this);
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
}
