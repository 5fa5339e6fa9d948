/*
 * Reads and writes length-prefixed octet strings, either as raw bytes or as text in a named
 * charset. The text forms only encode or decode around the byte forms.
 */
package com.elrorio.inet.ssh.types;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH <code>string</code> data type (RFC 4251, section 5): a <code>uint32</code> length followed by that many
 * octets of arbitrary binary data, without a terminating null.
 */
public final class SshString {

    private SshString() {
    }

    /**
     * Reads a string as raw octets.
     *
     * @param in stream to read from
     * @return the octets of the string
     * @throws IOException if the stream fails, ends early or announces a length above 2^31-1
     */
    public static byte[] readValue(InputStream in) throws IOException {
        long length = SshUint32.readLongFrom(in);
        // The length arrives unsigned, up to 2^32-1, but Java arrays are int-indexed, so a length
        // of 2147483648 or more is refused before anything is allocated.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("string length out of range: " + length);
        }
        return SshByte.readBytes(in, (int) length);
    }

    /**
     * Reads a string and decodes its octets with the given character set.
     *
     * @param in stream to read from
     * @param charset name of the character set
     * @return the decoded text
     * @throws IOException if the stream fails or the character set is unknown
     */
    public static String readValue(InputStream in, String charset) throws IOException {
        // Given a charset name, new String throws UnsupportedEncodingException, which is an
        // IOException, when the name is unknown.
        return new String(readValue(in), charset);
    }

    /**
     * Writes the octets as a string.
     *
     * @param value octets to write
     * @param out stream to write to
     * @throws IOException if the stream fails
     */
    public static void writeValue(byte[] value, OutputStream out) throws IOException {
        // The prefix is the byte count and is written before the bytes, so {0x61, 0x62} goes out
        // as 00 00 00 02 61 62.
        SshUint32.writeIntTo(value.length, out);
        out.write(value);
    }

    /**
     * Encodes the text with the given character set and writes it as a string.
     *
     * @param value text to write
     * @param charset name of the character set
     * @param out stream to write to
     * @throws IOException if the stream fails or the character set is unknown
     */
    public static void writeValue(String value, String charset, OutputStream out) throws IOException {
        // Encoding first makes the prefix count bytes, not characters: "é" in UTF-8 is two bytes,
        // so its length is 2.
        writeValue(value.getBytes(charset), out);
    }
}
