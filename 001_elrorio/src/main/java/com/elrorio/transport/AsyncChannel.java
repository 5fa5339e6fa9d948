/*
 * Wraps a Session as a message channel that reads in the background. start stores a listener and
 * submits the channel itself to the executor. That thread then loops, decoding each message from
 * the session's input stream and handing it to the listener. Sends run on the caller's thread,
 * writing through the serializer and flushing. Idle time, endpoints, attributes and connection
 * state are passed straight to the session.
 */
package com.elrorio.transport;

import com.elrorio.util.io.Serializer;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import static com.elrorio.util.Check.requireNonNull;

public class AsyncChannel<M> implements ChannelHandler<M>, Runnable {

    protected Session session;
    protected Serializer<M> serializer;
    protected final ExecutorService executor;
    protected OutputStream output;
    protected InputStream input;
    /**
     * Volatile so that a stop() called on another thread is seen by the executor thread's loop.
     * The flag is only checked between reads, so a read that is already blocked finishes first.
     */
    protected volatile boolean stopped;
    /**
     * Set by start and read from the executor thread by receive and handleError, neither of which
     * checks it for null. So start must run before the loop begins.
     */
    protected ChannelListener<M> listener;

    public AsyncChannel(Session session, Serializer<M> serializer, ExecutorService executor) {
        requireNonNull(session);
        this.session = session;
        requireNonNull(serializer);
        this.serializer = serializer;
        requireNonNull(executor);
        this.executor = executor;
        initStreams();
    }

    @Override
    public long getIdleTime() {
        return session.getIdleTime();
    }

    @Override
    public HostPort getLocalEndpoint() {
        return session.getLocalEndpoint();
    }

    @Override
    public HostPort getRemoteEndpoint() {
        return session.getRemoteEndpoint();
    }

    @Override
    public <T> T getAttribute(Object name) {
        return session.getAttribute(name);
    }

    @Override
    public <T> void setAttribute(Object name, T value) {
        session.setAttribute(name, value);
    }

    @Override
    public <T> T removeAttribute(Object name) {
        return session.removeAttribute(name);
    }

    @Override
    public Iterator attributeNames() {
        return session.attributeNames();
    }

    @Override
    public boolean isConnected() {
        return session.isConnected();
    }

    @Override
    public void disconnect() {
        session.disconnect();
        ChannelListener<M> temp = listener;
        if (temp != null) {
            listener.onDisconnect(this);
        }
    }

    public void start(ChannelListener<M> listener) throws ChannelException {
        requireNonNull(listener);
        // The listener is stored before the task is submitted, because the submitted run() calls
        // it from the executor thread.
        this.listener = listener;
        stopped = false;
        executor.submit(this);
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void send(M message) throws ChannelException {
        try {
            serializer.write(message, output);
            // Flushing after every message pushes it through to the session at once rather than
            // leaving it held in the stream.
            output.flush();
        } catch (Exception e) {
            throw new ChannelWriteException(e);
        }
    }

    @Override
    public void run() {
        try {
            // Any exception other than the timeout cases caught in receive ends this loop for
            // good. The listener gets a single onError, and the channel reads nothing more until
            // start is called again.
            while (!stopped) {
                receive();
            }
        } catch (Throwable e) {
            handleError(e);
        }
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public void setSession(Session session) {
        requireNonNull(session);
        this.session = session;
        // The streams are bound to one session, so they are rebuilt here so that later reads and
        // writes go through the new one.
        initStreams();
    }

    public void setSerializer(Serializer<M> serializer) {
        requireNonNull(serializer);
        this.serializer = serializer;
    }

    @Override
    public String toString() {
        return session.toString();
    }

    protected void receive() throws Exception {
        try {
            // One pass of the loop: this blocks in serializer.read until a whole message is
            // decoded, then calls onMessage on the same thread. A slow listener therefore delays
            // the next read.
            M msg = serializer.read(input);
            listener.onMessage(this, msg);
        } catch (InterruptedIOException | ChannelReadException e) {
            // a read that timed out is reported, not treated as a failure
            listener.onTimeout(this);
        }
    }

    protected void handleError(Throwable throwable) {
        listener.onError(this, throwable);
    }

    protected void initStreams() {
        input = new SessionInputStream(session);
        output = new SessionOutputStream(session);
    }
}
