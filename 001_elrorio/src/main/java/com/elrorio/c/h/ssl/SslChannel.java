/*
 * Encrypts outbound data with an SSLEngine onto an OutputStream, and reads from the InputStream
 * only the records a handshake needs. flushBuffer runs handshake before every wrap, so the first
 * flush also performs the initial handshake. handshake loops on the engine's status: it runs
 * delegated tasks, wraps empty data or calls unwrap. netIn keeps partial records across unwrap
 * calls, netOut is rewritten by each wrap, and appIn takes any plaintext, which is discarded.
 * close, and any closure or end of input seen during a flush, set the shared state to CLOSED;
 * after that close does nothing.
 */
package com.elrorio.c.h.ssl;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

/**
 * Sends application data through an {@link SSLEngine} over a pair of plain streams, doing the handshake
 * as the engine asks for it.
 */
public class SslChannel {

    public static boolean flag;

    private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);

    private final SSLEngine engine;
    private final InputStream input;
    private final OutputStream output;
    /**
     * Kept in write mode between calls, with position marking the end of the buffered bytes;
     * unwrap flips it before each engine call and compacts it after.
     */
    private final ByteBuffer netIn;
    private final ByteBuffer netOut;
    private final ByteBuffer appIn;
    private State state = State.OPEN;

    public SslChannel(SSLEngine engine, InputStream input, OutputStream output) {
        this.engine = engine;
        this.input = input;
        this.output = output;
        // The packet size bounds one TLS record, so netOut holds any single wrap output and netIn
        // any single incoming record.
        netIn = Buffers.DEFAULT.create(engine.getSession().getPacketBufferSize());
        netOut = Buffers.DEFAULT.create(engine.getSession().getPacketBufferSize());
        appIn = Buffers.DEFAULT.create(engine.getSession().getApplicationBufferSize());
    }

    static int getBuffer(SslChannel channel) {
        return channel.engine.getSession().getApplicationBufferSize();
    }

    static State getState(SslChannel channel) {
        return channel.state;
    }

    /** Encrypts and sends all that the buffer holds. */
    static void flushBuffer(SslChannel channel, ByteBuffer buffer) throws IOException {
        // Runs the handshake before each wrap, and loops because one wrap consumes at most one
        // record's plaintext (16 384 bytes in TLS), so a 40 000-byte buffer takes three passes. An
        // empty buffer still gets one handshake and one wrap.
        do {
            channel.handshake();
            // State is set before throwing, so a later close returns at once instead of wrapping
            // into a closed engine.
            if (channel.wrap(buffer) == SSLEngineResult.Status.CLOSED) {
                channel.state = State.CLOSED;
                throw new IOException("SSL channel closed");
            }
        } while (buffer.hasRemaining());
    }

    /** Sends the close notification and closes the underlying stream. */
    static void close(SslChannel channel) throws IOException {
        // Returns at once when CLOSED, whether an earlier close set it or a flush or unwrap that
        // saw closure did; no record is written then.
        if (channel.state.isClosed()) {
            return;
        }
        // Set before the loop, so a failure while sending the close record still leaves the
        // channel closed for any later call.
        channel.state = State.CLOSED;
        channel.engine.closeOutbound();
        // closeOutbound makes the engine produce the close notification; wraps of EMPTY repeat
        // until the engine reports all outbound data produced, and each result is written as it
        // comes.
        while (!channel.engine.isOutboundDone()) {
            channel.wrap(EMPTY);
        }
        channel.output.close();
    }

    /**
     * Writes whatever the engine produced, possibly zero bytes, and flushes so each record reaches
     * the peer at once; the status is returned for the CLOSED test.
     */
    private SSLEngineResult.Status wrap(ByteBuffer source) throws IOException {
        netOut.clear();
        SSLEngineResult result = engine.wrap(source, netOut);
        netOut.flip();
        output.write(netOut.array(), 0, netOut.limit());
        output.flush();
        return result.getStatus();
    }

    private void handshake() throws IOException {
        while (true) {
            // Acts on the engine's status until it is neither NEED_TASK, NEED_WRAP nor an unwrap
            // need; with no handshake under way it returns at once.
            switch (engine.getHandshakeStatus()) {
                case NEED_TASK:
                    // Delegated tasks run on this thread, one after another, until the engine
                    // hands out none; the status moves on only after they have run.
                    for (Runnable task; (task = engine.getDelegatedTask()) != null; ) {
                        task.run();
                    }
                    break;
                case NEED_WRAP:
                    wrap(EMPTY);
                    break;
                case NEED_UNWRAP:
                case NEED_UNWRAP_AGAIN:
                    unwrap();
                    break;
                default:
                    return;
            }
        }
    }

    /** Reads and unwraps handshake records; application data is not read through this channel. */
    private void unwrap() throws IOException {
        while (true) {
            netIn.flip();
            SSLEngineResult result = engine.unwrap(netIn, appIn);
            netIn.compact();
            appIn.clear();
            if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
                state = State.CLOSED;
                throw new IOException("SSL channel closed");
            }
            // Only BUFFER_UNDERFLOW, a record not yet fully read, leads to reading more input; any
            // other status returns to handshake, which checks the engine again.
            if (result.getStatus() != SSLEngineResult.Status.BUFFER_UNDERFLOW) {
                return;
            }
            // Reads straight into the backing array after the bytes already held, so the position
            // has to be advanced by hand below.
            int count = input.read(netIn.array(), netIn.position(), netIn.remaining());
            if (count < 0) {
                state = State.CLOSED;
                throw new EOFException();
            }
            netIn.position(netIn.position() + count);
        }
    }

    enum State {
        OPEN, CLOSED;

        boolean isClosed() {
            return this == CLOSED;
        }
    }
}
