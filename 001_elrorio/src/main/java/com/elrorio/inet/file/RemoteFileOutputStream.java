/*
 * Adapts a RemoteRandomAccessFile, opened write-only with CREATE_TRUNCATE, to the OutputStream
 * contract. Writes go straight through at the file's moving position, and close closes the remote
 * file.
 */
package com.elrorio.inet.file;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a remote file from its start, creating it or cutting it to nothing first.
 */
public class RemoteFileOutputStream extends OutputStream {

    private final RemoteRandomAccessFile file;

    /**
     * The remote open happens here, so a failed open or create throws from the constructor and
     * leaves no stream to close.
     */
    public RemoteFileOutputStream(RemoteFile file) throws IOException {
        this.file = file.getRandomAccessFile(RandomAccessMode.WRITE, RandomAccessOption.CREATE_TRUNCATE);
    }

    @Override
    public void write(int b) throws IOException {
        // Each single byte becomes a one-byte array write, which is a separate call on the remote
        // file.
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        file.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
