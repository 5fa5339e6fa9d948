/*
 * Keeps a running total of the bytes written to the wrapped stream.
 */
package com.elrorio.util.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Counts the bytes written through it. */
public class CountingOutputStream extends FilterOutputStream {

    private long count;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Passes the array on in one call, instead of FilterOutputStream's byte-by-byte loop. The
        // count grows only after the write returns, so a write that throws is not counted.
        out.write(b, off, len);
        count += len;
    }
}
