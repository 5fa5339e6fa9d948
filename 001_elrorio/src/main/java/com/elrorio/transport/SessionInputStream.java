/*
 * Adapts a Session to InputStream; both reads pass straight through and keep the session's -1 end
 * marker.
 */
package com.elrorio.transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a session.
 */
public class SessionInputStream extends InputStream {

    private final Session session;

    public SessionInputStream(Session session) {
        this.session = session;
    }

    @Override
    public int read() throws IOException {
        // ChannelException is an IOException, so session errors reach the caller unchanged.
        return session.readByte();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        return session.readBytes(bytes, offset, length);
    }
}
