/*
 * Converts primitive values to and from byte arrays in big-endian order, with the most significant
 * byte at the given offset. Reads mask each byte with 0xFF and shift it into place. Writes shift
 * the value right without sign and keep the low eight bits of each step. Float and double go
 * through their raw bit patterns via the int and long routines, so they share this byte order. No
 * method checks bounds: off must leave room for 1 to 8 bytes. Each write returns the buffer it was
 * given.
 */
package com.elrorio.util;

public class BigEndianConverter implements ByteConverter {
    /**
     * The converter keeps no fields of its own, so this one instance can be shared by every
     * caller.
     */
    public static ByteConverter INSTANCE = new BigEndianConverter();

    public boolean readBoolean(byte[] buf, int off) {
        byte b = buf[off];
        return b != 0;
    }

    public char readChar(byte[] buf, int off) {
        // Masking with 0xFF stops a negative byte from sign-extending, so bytes 0x12, 0x34 give
        // 0x1234.
        char c  = (char)((buf[off    ] & 0xFF) << 8 );
        c      |=       (buf[off + 1] & 0xFF);
        return c;
    }

    public short readShort(byte[] buf, int off) {
        // The bytes 0xFF, 0xFE build 0xFFFE, which becomes -2 once it is narrowed to short.
        short s  = (short)((buf[off    ] & 0xFF) << 8 );
        s       |=        (buf[off + 1] & 0xFF);
        return s;
    }

    public int readInt(byte[] buf, int off) {
        // Shifting the first byte by 24 sets the sign bit directly, so bytes 0x80, 0, 0, 0 read as
        // Integer.MIN_VALUE.
        int i  = (int)((buf[off    ] & 0xFF) << 24);
        i     |=      ((buf[off + 1] & 0xFF) << 16);
        i     |=      ((buf[off + 2] & 0xFF) << 8 );
        i     |=       (buf[off + 3] & 0xFF);
        return i;
    }

    public long readLong(byte[] buf, int off) {
        // The mask is the long 0xFFL so each byte is widened before it is shifted, because an int
        // shift by 32 or more wraps around.
        long l  =  (long)((buf[off    ] & 0xFFL) << 56);
        l      |=        ((buf[off + 1] & 0xFFL) << 48);
        l      |=        ((buf[off + 2] & 0xFFL) << 40);
        l      |=        ((buf[off + 3] & 0xFFL) << 32);
        l      |=        ((buf[off + 4] & 0xFFL) << 24);
        l      |=        ((buf[off + 5] & 0xFFL) << 16);
        l      |=        ((buf[off + 6] & 0xFFL) << 8 );
        l      |=         (buf[off + 7] & 0xFFL);
        return l;
    }

    public float readFloat(byte[] buf, int off) {
        return Float.intBitsToFloat(readInt(buf, off));
    }

    public double readDouble(byte[] buf, int off) {
        return Double.longBitsToDouble(readLong(buf, off));
    }

    public byte[] writeBoolean(boolean v, byte[] buf, int off) {
        // True is stored as 1, while readBoolean counts any nonzero byte as true.
        byte b = (byte)(v ? 1 : 0);
        buf[off] = b;
        return buf;
    }

    public byte[] writeChar(char v, byte[] buf, int off) {
        // The cast keeps only the low eight bits, so 0x1234 is stored as 0x12 and then 0x34.
        buf[off    ] = (byte)(v >>> 8);
        buf[off + 1] = (byte) v;
        return buf;
    }

    public byte[] writeShort(short v, byte[] buf, int off) {
        buf[off    ] = (byte)(v >>> 8);
        buf[off + 1] = (byte) v;
        return buf;
    }

    public byte[] writeInt(int v, byte[] buf, int off) {
        buf[off    ] = (byte)(v >>> 24);
        buf[off + 1] = (byte)(v >>> 16);
        buf[off + 2] = (byte)(v >>> 8);
        buf[off + 3] = (byte) v;
        return buf;
    }

    public byte[] writeLong(long v, byte[] buf, int off) {
        buf[off    ] = (byte)(v >>> 56);
        buf[off + 1] = (byte)(v >>> 48);
        buf[off + 2] = (byte)(v >>> 40);
        buf[off + 3] = (byte)(v >>> 32);
        buf[off + 4] = (byte)(v >>> 24);
        buf[off + 5] = (byte)(v >>> 16);
        buf[off + 6] = (byte)(v >>> 8);
        buf[off + 7] = (byte) v;
        return buf;
    }

    public byte[] writeFloat(float v, byte[] buf, int off) {
        return writeInt(Float.floatToIntBits(v), buf, off);
    }

    public byte[] writeDouble(double v, byte[] buf, int off) {
        return writeLong(Double.doubleToLongBits(v), buf, off);
    }
}
