/*
 * Length-prefixed byte arrays, built on IntSerializer's four-byte big-endian ints.
 */
package com.elrorio.util.io.primitives;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A byte array as its int length followed by its bytes; null is written as length -1. */
public final class ByteArraySerializer {

    private ByteArraySerializer() {
    }

    public static byte[] read(InputStream stream) throws IOException {
        int length = IntSerializer.read(stream);
        // Any negative length reads as null, not only -1.
        if (length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        // readFully waits for all length bytes and throws EOFException if the stream ends first.
        new DataInputStream(stream).readFully(data);
        return data;
    }

    public static void write(byte[] value, OutputStream stream) throws IOException {
        if (value == null) {
            IntSerializer.write(-1, stream);
            return;
        }
        IntSerializer.write(value.length, stream);
        // {7, 8} goes out as 00 00 00 02 07 08. An empty array is four zero bytes and reads back
        // as an empty array, not as null.
        stream.write(value);
    }
}
