package com.elrorio.filetransfer;

/**
 * Fired while a file moves: how many of its bytes have been transferred so far.
 */
public class FileTransferProgressEvent extends FileTransferEvent {

    private final String fileName;
    private final String remotePath;
    private final String localPath;
    private final int direction;
    private final long bytes;
    private final long lastChunk;
    private final long totalBytes;

    /**
     * @param direction  0 for an upload, 1 for a download.
     * @param bytes      the bytes of the file transferred so far.
     * @param lastChunk  the bytes moved since the previous event.
     * @param totalBytes the size of the whole file.
     */
    public FileTransferProgressEvent(Object source, String fileName, String remotePath, String localPath, int direction, long bytes, long lastChunk, long totalBytes) {
        super(source);
        this.fileName = fileName;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.direction = direction;
        this.bytes = bytes;
        this.lastChunk = lastChunk;
        this.totalBytes = totalBytes;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.progress(this);
    }

    public String getFileName() {
        return fileName;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDirection() {
        return direction;
    }

    public long getBytes() {
        return bytes;
    }

    public long getLastChunk() {
        return lastChunk;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
