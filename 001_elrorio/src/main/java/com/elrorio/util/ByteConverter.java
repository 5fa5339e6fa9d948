/*
 * Declares int and long reads and writes at an offset; the write methods return a byte array.
 */
package com.elrorio.util;

/** Reads and writes primitive values at an offset of a byte array in one byte order. */
public interface ByteConverter {
    int readInt(byte[] buf, int off);
    long readLong(byte[] buf, int off);

    byte[] writeInt(int v, byte[] buf, int off);
    byte[] writeLong(long v, byte[] buf, int off);
}
