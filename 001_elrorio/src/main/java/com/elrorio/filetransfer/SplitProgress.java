package com.elrorio.filetransfer;

/**
 * Counts the bytes of a split transfer and tells the listeners of the client of each part, and at the end of the
 * last bytes.
 */
class SplitProgress {

    private final FileTransferClient client;
    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final int direction;
    private final long offset;
    private final long totalBytes;
    private final long partSize;
    private long bytes;
    private long reported;

    /**
     * @param direction 0 for an upload, 1 for a download.
     */
    SplitProgress(FileTransferClient client, String remoteName, String remoteDirectory, String localPath, int direction, long offset, long totalBytes, long partSize) {
        this.client = client;
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.direction = direction;
        this.offset = offset;
        this.totalBytes = totalBytes;
        this.partSize = partSize;
    }

    void count(int n, boolean last) {
        if (n > 0) {
            bytes += n;
        }
        if (bytes - reported >= partSize || (last && bytes > reported)) {
            FileTransferClient.dispatchEvent(client, new FileTransferProgressEvent(client, remoteName, remoteDirectory, localPath, direction, offset + bytes, bytes - reported, totalBytes));
            reported = bytes;
        }
    }
}
