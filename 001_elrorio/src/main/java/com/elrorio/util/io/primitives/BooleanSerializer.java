/*
 * Stores a boolean as a single byte through ByteSerializer.
 */
package com.elrorio.util.io.primitives;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A boolean as one byte: 0 is false, anything else true. */
public final class BooleanSerializer {

    private BooleanSerializer() {
    }

    public static boolean read(InputStream stream) throws IOException {
        // Any non-zero byte, such as 0x7F or 0xFF, reads as true, while write only ever produces 1
        // or 0.
        return ByteSerializer.read(stream) != 0;
    }

    public static void write(boolean value, OutputStream stream) throws IOException {
        ByteSerializer.write((byte) (value ? 1 : 0), stream);
    }
}
