/*
 * Converts between four big-endian octets and Java numbers. Reads go into a long so the full
 * unsigned range fits, and writes take the low 32 bits of a long or an int.
 */
package com.elrorio.inet.ssh.types;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH <code>uint32</code> data type (RFC 4251, section 5): a 32-bit unsigned integer stored as four octets in
 * network byte order (most significant first).
 */
public final class SshUint32 {

    private SshUint32() {
    }

    /**
     * Reads a <code>uint32</code> as an unsigned value.
     *
     * @param in stream to read from
     * @return the value, 0..2^32-1
     * @throws IOException if the stream fails or ends
     */
    public static long readLongFrom(InputStream in) throws IOException {
        byte[] b = SshByte.readBytes(in, 4);
        // Masking with 0xFFL stops sign extension: the octets 00 00 01 FF give 511, where an
        // unmasked 0xFF byte would count as -1.
        return ((b[0] & 0xFFL) << 24) | ((b[1] & 0xFFL) << 16) | ((b[2] & 0xFFL) << 8) | (b[3] & 0xFFL);
    }

    /**
     * Reads a <code>uint32</code> into an int (values above 2^31-1 come out negative).
     *
     * @param in stream to read from
     * @return the value as a 32-bit int
     * @throws IOException if the stream fails or ends
     */
    public static int readIntFrom(InputStream in) throws IOException {
        // The cast keeps the low 32 bits, so FF FF FF FF becomes -1.
        return (int) readLongFrom(in);
    }

    /**
     * Writes the low 32 bits of <code>value</code>.
     *
     * @param value value to write
     * @param out stream to write to
     * @throws IOException if the stream fails
     */
    public static void writeLongTo(long value, OutputStream out) throws IOException {
        // The unsigned shifts and the byte casts keep eight bits for each octet. Bits above 32 are
        // dropped, so 2^32 + 5 writes 00 00 00 05.
        out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    /**
     * Writes <code>value</code> as a <code>uint32</code>.
     *
     * @param value value to write
     * @param out stream to write to
     * @throws IOException if the stream fails
     */
    public static void writeIntTo(int value, OutputStream out) throws IOException {
        // A negative int widens with sign extension, but only the low 32 bits are written, so -1
        // goes out as FF FF FF FF.
        writeLongTo(value, out);
    }
}
