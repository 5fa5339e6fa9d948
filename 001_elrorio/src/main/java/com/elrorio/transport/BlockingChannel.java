/*
 * Message channel over a Session in which the caller drives both directions. receive blocks the
 * current thread until the serializer decodes one message, and send writes and flushes one. Input
 * and output streams are wrapped around the session whenever it is set. Endpoint, attribute and
 * connection queries go straight to the session.
 */
package com.elrorio.transport;

import com.elrorio.util.io.Serializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import static com.elrorio.util.Check.requireNonNull;

public class BlockingChannel<M> implements Channel<M> {

    protected Session session;
    /**
     * Final, unlike the session, so the message encoding cannot change for the life of this
     * channel.
     */
    protected final Serializer<M> serializer;
    protected OutputStream output;
    protected InputStream input;

    public BlockingChannel(Session session, Serializer<M> serializer) {
        requireNonNull(session);
        this.session = session;
        requireNonNull(serializer);
        this.serializer = serializer;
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
    }

    @Override
    public M receive() throws ChannelException {
        try {
            // Any exception from reading is wrapped in a ChannelException whose message is
            // toString(), the session's own text, so the failing connection can be identified.
            return serializer.read(input);
        } catch (Exception e) {
            throw new ChannelException(toString(), e);
        }
    }

    @Override
    public void send(M message) throws ChannelException {
        try {
            serializer.write(message, output);
            output.flush();
        } catch (Exception e) {
            // Write failures raise ChannelWriteException instead, so callers can tell a failed
            // send from a failed receive by the exception's type.
            throw new ChannelWriteException(e);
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
        // The streams are rebuilt so that later reads and writes go through the new session rather
        // than the old session's streams.
        initStreams();
    }

    @Override
    public String toString() {
        return session.toString();
    }

    protected void initStreams() {
        input = new SessionInputStream(session);
        output = new SessionOutputStream(session);
    }
}
