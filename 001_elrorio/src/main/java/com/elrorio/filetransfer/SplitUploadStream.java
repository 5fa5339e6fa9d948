package com.elrorio.filetransfer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The source of a split upload: tells the listeners of the client of each part read, and of the last bytes.
 */
class SplitUploadStream extends FilterInputStream {

    private final FileTransferClient client;
    private final String remoteName;
    private final String remoteDirectory;
    private final String localPath;
    private final long offset;
    private final long totalBytes;
    private final long partSize;
    private long bytes;
    private long reported;

    SplitUploadStream(FileTransferClient client, InputStream in, String remoteName, String remoteDirectory, String localPath, long offset, long totalBytes, long partSize) {
        super(in);
        this.client = client;
        this.remoteName = remoteName;
        this.remoteDirectory = remoteDirectory;
        this.localPath = localPath;
        this.offset = offset;
        this.totalBytes = totalBytes;
        this.partSize = partSize;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        counted(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int n = super.read(buffer, off, len);
        counted(n);
        return n;
    }

    private void counted(int n) {
        if (n > 0) {
            bytes += n;
        }
        if (bytes - reported >= partSize || (n < 0 && bytes > reported)) {
            FileTransferClient.dispatchEvent(client, new FileTransferProgressEvent(client, remoteName, remoteDirectory, localPath, 0, offset + bytes, bytes - reported, totalBytes));
            reported = bytes;
        }
    }
}
