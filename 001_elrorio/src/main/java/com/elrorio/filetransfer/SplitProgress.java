/*
 * Keeps a running byte count and hands the total to a ProgressRelay once at least a part has
 * gathered since the last report, or at the end if any bytes are still unreported.
 */
package com.elrorio.filetransfer;

/**
 * Counts the bytes of a split transfer and has a {@link ProgressRelay} tell the listeners of the client of each
 * part, and at the end of the last bytes.
 */
class SplitProgress {

    private final ProgressRelay relay;
    private final long partSize;
    private long bytes;
    private long reported;

    /**
     * @param direction 0 for an upload, 1 for a download.
     */
    SplitProgress(FileTransferClient client, String remoteName, String remoteDirectory, String localPath, int direction, long offset, long totalBytes, long partSize) {
        this.relay = new ProgressRelay(client, remoteName, remoteDirectory, localPath, direction, offset, totalBytes);
        this.partSize = partSize;
    }

    void count(int n, boolean last) {
        if (n > 0) {
            bytes += n;
        }
        // With partSize 100: counts of 60 and 60 make 120, reported; 30 more make 150, held back;
        // the last call reports 150. A zero or negative n adds nothing.
        if (bytes - reported >= partSize || (last && bytes > reported)) {
            relay.progress(bytes);
            reported = bytes;
        }
    }
}
