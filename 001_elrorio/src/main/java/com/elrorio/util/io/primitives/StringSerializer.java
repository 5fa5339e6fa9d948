/*
 * Builds strings on ByteArraySerializer, using the charset name the caller gives for both reading
 * and writing.
 */
package com.elrorio.util.io.primitives;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A string as the byte array of its encoding in the named charset; null stays null. */
public final class StringSerializer {

    private StringSerializer() {
    }

    public static String read(String charset, InputStream stream) throws IOException {
        byte[] data = ByteArraySerializer.read(stream);
        // A charset name the platform does not know fails here with UnsupportedEncodingException.
        return data == null ? null : new String(data, charset);
    }

    public static void write(String value, String charset, OutputStream stream) throws IOException {
        // The empty string is written as length 0 and reads back as "", whereas null is written as
        // -1 and reads back as null.
        ByteArraySerializer.write(value == null ? null : value.getBytes(charset), stream);
    }
}
