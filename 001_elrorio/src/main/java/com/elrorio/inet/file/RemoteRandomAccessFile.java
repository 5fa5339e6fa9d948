package com.elrorio.inet.file;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads and writes a remote file at a position that moves with each read and write.
 */
public interface RemoteRandomAccessFile extends Closeable {

    /**
     * @return the number of bytes read, or -1 at the end of the file
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void seek(long position) throws IOException;

    long getFilePointer() throws IOException;

    long length() throws IOException;
}
