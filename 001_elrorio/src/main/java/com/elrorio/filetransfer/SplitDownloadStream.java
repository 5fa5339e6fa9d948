/*
 * Passes every byte written on to the wrapped stream and counts it in a SplitProgress set up as a
 * download (direction 1), which reports to the client's listeners each time a part's worth has
 * gathered. Closing sends a final count so bytes short of a full part are still reported.
 */
package com.elrorio.filetransfer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The target of a split download: tells the listeners of the client of each part written, and on closing of the
 * last bytes.
 */
class SplitDownloadStream extends FilterOutputStream {

    private final SplitProgress progress;

    SplitDownloadStream(FileTransferClient client, OutputStream out, String remoteName, String remoteDirectory, String localPath, long offset, long totalBytes, long partSize) {
        super(out);
        this.progress = new SplitProgress(client, remoteName, remoteDirectory, localPath, 1, offset, totalBytes, partSize);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        progress.count(1, false);
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        out.write(buffer, off, len);
        progress.count(len, false);
    }

    @Override
    public void close() throws IOException {
        // The final count is sent before the wrapped stream is closed.
        progress.count(0, true);
        super.close();
    }
}
