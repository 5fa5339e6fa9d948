package com.elrorio.filetransfer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The target of a split download: tells the listeners of the client of each part written, and on closing of the
 * last bytes.
 */
class SplitDownloadStream extends FilterOutputStream {

    private final FileTransferClient client;
    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final long offset;
    private final long totalBytes;
    private final long partSize;
    private long bytes;
    private long reported;

    SplitDownloadStream(FileTransferClient client, OutputStream out, String remoteName, String remoteDirectory, String localPath, long offset, long totalBytes, long partSize) {
        super(out);
        this.client = client;
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.offset = offset;
        this.totalBytes = totalBytes;
        this.partSize = partSize;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        counted(1, false);
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        out.write(buffer, off, len);
        counted(len, false);
    }

    @Override
    public void close() throws IOException {
        counted(0, true);
        super.close();
    }

    private void counted(int n, boolean last) {
        bytes += n;
        if (bytes - reported >= partSize || (last && bytes > reported)) {
            FileTransferClient.dispatchEvent(client, new FileTransferProgressEvent(client, remoteName, remoteDirectory, localPath, 1, offset + bytes, bytes - reported, totalBytes));
            reported = bytes;
        }
    }
}
