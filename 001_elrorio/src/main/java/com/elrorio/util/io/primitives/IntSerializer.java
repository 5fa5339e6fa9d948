/*
 * Reads and writes four-byte ints through short-lived Data stream wrappers.
 */
package com.elrorio.util.io.primitives;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A 32-bit int, big-endian. */
public final class IntSerializer {

    private IntSerializer() {
    }

    public static int read(InputStream stream) throws IOException {
        return new DataInputStream(stream).readInt();
    }

    public static void write(int value, OutputStream stream) throws IOException {
        // 258 goes out as 00 00 01 02. The wrapper is neither flushed nor closed, which leaves the
        // underlying stream open; DataOutputStream adds no buffer, so the bytes have already
        // reached that stream.
        new DataOutputStream(stream).writeInt(value);
    }
}
