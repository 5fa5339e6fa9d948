/*
 * Reads and writes single octets and fixed-length runs of octets, throwing EOFException when the
 * stream ends early. SshUint32 and SshString build their reads on readBytes.
 */
package com.elrorio.inet.ssh.types;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH <code>byte</code> data type (RFC 4251, section 5): one octet.
 */
public final class SshByte {

    private SshByte() {
    }

    /**
     * Reads one octet from the stream.
     *
     * @param in stream to read from
     * @return the octet as an int in the range 0..255
     * @throws IOException if the stream fails or ends
     */
    public static int readIntFrom(InputStream in) throws IOException {
        int b = in.read();
        // InputStream.read returns -1 only at the end of the stream, so a negative value means the
        // octet is missing.
        if (b < 0) {
            throw new EOFException("end of stream reading byte");
        }
        return b;
    }

    /**
     * Writes the low eight bits of <code>value</code> to the stream.
     *
     * @param value value to write
     * @param out stream to write to
     * @throws IOException if the stream fails
     */
    public static void writeIntTo(int value, OutputStream out) throws IOException {
        // The mask keeps only the low eight bits: 256 writes 0x00 and -1 writes 0xFF.
        out.write(value & 0xFF);
    }

    /**
     * Reads <code>length</code> octets from the stream.
     *
     * @param in stream to read from
     * @param length number of octets to read
     * @return the octets read
     * @throws IOException if the stream fails or ends before <code>length</code> octets
     */
    public static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int done = 0;
        // A single read may return fewer octets than asked, so the loop repeats until length
        // octets are in. For length 4 with reads of 3 and then 1, done goes 0, 3, 4. A length of 0
        // returns an empty array without reading, and a negative length throws
        // NegativeArraySizeException.
        while (done < length) {
            int n = in.read(data, done, length - done);
            if (n < 0) {
                throw new EOFException("end of stream after " + done + " of " + length + " bytes");
            }
            done += n;
        }
        return data;
    }
}
