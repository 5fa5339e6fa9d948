/*
 * Reads and writes eight-octet big-endian values as two uint32 halves, with the high half first.
 */
package com.elrorio.inet.ssh.types;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH <code>uint64</code> data type (RFC 4251, section 5): a 64-bit unsigned integer stored as eight octets in
 * network byte order. Values above 2^63-1 come out negative.
 */
public final class SshUint64 {

    private SshUint64() {
    }

    public static long readLongFrom(InputStream in) throws IOException {
        // Java evaluates the operands left to right, so the high word is read first. Each half is
        // unsigned, so the OR never mixes in sign bits.
        return (SshUint32.readLongFrom(in) << 32) | SshUint32.readLongFrom(in);
    }

    public static void writeLongTo(long value, OutputStream out) throws IOException {
        SshUint32.writeLongTo(value >>> 32, out);
        SshUint32.writeLongTo(value, out);
    }
}
