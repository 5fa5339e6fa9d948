/*
 * Keeps a running total of the bytes taken from the wrapped stream, so getCount tells how far
 * reading has gone.
 */
package com.elrorio.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Counts the bytes read (and skipped) through it. */
public class CountingInputStream extends FilterInputStream {

    private long count;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    public long getCount() {
        return count;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 marks the end of the stream and is not a byte, so it is not counted.
        if (b != -1) {
            count++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // FilterInputStream's read(byte[]) comes through this method, so whole-array reads are
        // counted too; a result of -1 or 0 adds nothing.
        if (n > 0) {
            count += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Skipped bytes count as consumed, so the total stays equal to the position reached in the
        // stream.
        count += skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // Tells callers not to use mark and reset, because the count is never wound back when the
        // stream rewinds.
        return false;
    }
}
