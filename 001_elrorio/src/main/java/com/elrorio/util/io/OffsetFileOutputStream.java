/*
 * Writes a file through RandomAccessFile after setting its length to the offset. Every write and
 * the close go straight to that file.
 */
package com.elrorio.util.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes a file from a byte offset on: the file is cut to that length first, so offset 0 rewrites it and
 * the length of a partly downloaded file resumes it.
 */
public class OffsetFileOutputStream extends OutputStream {

    private final RandomAccessFile file;

    public OffsetFileOutputStream(File file, long offset) throws IOException {
        // Mode "rw" creates the file if it is missing.
        this.file = new RandomAccessFile(file, "rw");
        try {
            // A 1000-byte file opened at offset 400 loses bytes 400 to 999, and the next write
            // lands at 400. An offset beyond the end lengthens the file instead.
            this.file.setLength(offset);
            this.file.seek(offset);
        } catch (IOException e) {
            // Closed here because the constructor throws, so the caller never gets a stream to
            // close.
            this.file.close();
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        file.write(b);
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
