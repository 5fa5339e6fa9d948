/*
 * Wraps the stream an upload reads from, so that every read, of one byte or of a block, is counted
 * on a SplitProgress made for this transfer. The progress also learns when the stream reaches its
 * end.
 */
package com.elrorio.filetransfer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The source of a split upload: tells the listeners of the client of each part read, and of the last bytes.
 */
class SplitUploadStream extends FilterInputStream {

    private final SplitProgress progress;

    SplitUploadStream(FileTransferClient client, InputStream in, String remoteName, String remoteDirectory, String localPath, long offset, long totalBytes, long partSize) {
        super(in);
        // The progress starts from the given offset, so a resumed upload counts on from the bytes
        // already sent.
        this.progress = new SplitProgress(client, remoteName, remoteDirectory, localPath, 0, offset, totalBytes, partSize);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // One byte counts as 1. At end of stream the count is -1 and the end flag is set, so the
        // progress sees the final read.
        progress.count(b < 0 ? -1 : 1, b < 0);
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int n = super.read(buffer, off, len);
        // n is the number of bytes read, 0 when len is 0, or -1 at the end; the end flag is set
        // only in that last case.
        progress.count(n, n < 0);
        return n;
    }
}
