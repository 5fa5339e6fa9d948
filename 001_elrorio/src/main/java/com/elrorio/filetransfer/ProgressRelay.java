/*
 * Adapts the TransferMonitor callbacks of one upload or download to FileTransferProgressEvents.
 * Each progress(bytes) call takes a running total for this transfer and turns it into an event
 * with the per-call chunk and an absolute position that includes the resume offset. The event is
 * handed to FileTransferClient.dispatchEvent for the client's listeners. The relay keeps the last
 * total between calls, so one instance serves one transfer, with totals that never decrease.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.transfer.TransferMonitor;

/**
 * Turns the byte counts of a running upload or download of a {@link FileTransferClient} into
 * {@link FileTransferProgressEvent}s for its listeners.
 */
class ProgressRelay implements TransferMonitor {

    private final FileTransferClient client;
    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final int direction;
    private final long offset;
    private final long totalBytes;
    /**
     * Starts at 0, so the first chunk equals the first total reported.
     */
    private long lastBytes;

    /**
     * @param direction 0 for an upload, 1 for a download.
     * @param offset    the bytes of the file already in place when the transfer started (a resume).
     */
    ProgressRelay(FileTransferClient client, String remoteName, String remoteDirectory, String localPath, int direction, long offset, long totalBytes) {
        this.client = client;
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.direction = direction;
        this.offset = offset;
        this.totalBytes = totalBytes;
    }

    /**
     * @param bytes the bytes moved so far by this transfer.
     */
    public void progress(long bytes) {
        // The chunk is the difference between this total and the previous one. With an offset of
        // 1000, totals of 300 and then 700 give chunks of 300 and 400 and positions of 1300 and
        // 1700.
        long chunk = bytes - lastBytes;
        lastBytes = bytes;
        FileTransferClient.dispatchEvent(client, new FileTransferProgressEvent(client, remoteName, remoteDirectory, localPath, direction, offset + bytes, chunk, totalBytes));
    }
}
