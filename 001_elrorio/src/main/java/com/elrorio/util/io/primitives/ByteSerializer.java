/*
 * Reads and writes a single byte.
 */
package com.elrorio.util.io.primitives;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A single byte; the end of the stream is an EOFException. */
public final class ByteSerializer {

    private ByteSerializer() {
    }

    public static byte read(InputStream stream) throws IOException {
        // DataInputStream keeps no buffer of its own, so a new wrapper on each call reads exactly
        // one byte and leaves the rest on the stream.
        return new DataInputStream(stream).readByte();
    }

    public static void write(byte value, OutputStream stream) throws IOException {
        // Only the low eight bits of the int are written.
        stream.write(value);
    }
}
