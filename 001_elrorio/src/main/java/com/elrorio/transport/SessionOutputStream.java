/*
 * Adapts a Session to OutputStream; every write and flush goes straight to the session. close is
 * inherited from OutputStream and does nothing to the session.
 */
package com.elrorio.transport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes to a session.
 */
public class SessionOutputStream extends OutputStream {

    private final Session session;

    public SessionOutputStream(Session session) {
        this.session = session;
    }

    @Override
    public void write(int value) throws IOException {
        // The cast keeps the low 8 bits, as OutputStream.write(int) requires, so 0x1FF is sent as
        // 0xFF.
        session.writeByte((byte) value);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        session.writeBytes(bytes, offset, length);
    }

    @Override
    public void flush() throws IOException {
        session.flush();
    }
}
