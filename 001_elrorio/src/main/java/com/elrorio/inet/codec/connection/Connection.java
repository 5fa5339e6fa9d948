/*
 * Wraps two existing streams as a channel with a closed flag. The stream getters return the same
 * objects until close, then throw IOException; close acts only once and shuts both streams.
 */
package com.elrorio.inet.codec.connection;

import com.elrorio.inet.codec.base.Codec;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte channel over an open pair of streams, such as the two ends of an SSH session channel or a child
 * process's standard output and input.
 */
public class Connection implements Codec {

    private final InputStream in;
    private final OutputStream out;
    private boolean closed;

    /**
     * @param in the stream the peer's bytes arrive on
     * @param out the stream that carries bytes to the peer
     */
    public Connection(InputStream in, OutputStream out) {
        Check.notNull(in);
        Check.notNull(out);
        this.in = in;
        this.out = out;
    }

    public InputStream getInputStream() throws IOException {
        ensureOpen();
        return in;
    }

    public OutputStream getOutputStream() throws IOException {
        ensureOpen();
        return out;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Closes both streams; the peer sees the end of its input.
     */
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // The flag is set before the streams are closed, so a close that throws still leaves the
        // channel closed and is not retried.
        closed = true;
        // finally closes the input even when closing the output throws; if both throw, the input's
        // exception is the one that propagates.
        try {
            out.close();
        } finally {
            in.close();
        }
    }

    private void ensureOpen() throws IOException {
        if (closed) {
            throw new IOException("connection is closed");
        }
    }
}
