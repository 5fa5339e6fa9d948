/*
 * Routes itself to progress and keeps only the byte count. FtpTransfer.copy fires one per buffer,
 * with bytes counted from the resume offset, so resuming at 1000 and reading 8192 reports 9192.
 */
package com.elrorio.filetransfer;

/**
 * Fired while a file moves: how many of its bytes have been transferred so far.
 */
public class FileTransferProgressEvent extends FileTransferEvent {

    private final long bytes;

    /**
     * @param direction  0 for an upload, 1 for a download.
     * @param bytes      the bytes of the file transferred so far.
     * @param lastChunk  the bytes moved since the previous event.
     * @param totalBytes the size of the whole file.
     */
    public FileTransferProgressEvent(Object source, String fileName, String remotePath, String localPath, int direction, long bytes, long lastChunk, long totalBytes) {
        super(source);
        this.bytes = bytes;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.progress(this);
    }

    public long getBytes() {
        return bytes;
    }
}
