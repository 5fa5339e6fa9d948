/*
 * Reads and writes eight-byte longs the same way IntSerializer handles ints.
 */
package com.elrorio.util.io.primitives;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A 64-bit long, big-endian. */
public final class LongSerializer {

    private LongSerializer() {
    }

    public static long read(InputStream stream) throws IOException {
        // readLong takes exactly eight bytes and throws EOFException when fewer remain. The value
        // 1 is written as seven zero bytes followed by 01.
        return new DataInputStream(stream).readLong();
    }

    public static void write(long value, OutputStream stream) throws IOException {
        new DataOutputStream(stream).writeLong(value);
    }
}
