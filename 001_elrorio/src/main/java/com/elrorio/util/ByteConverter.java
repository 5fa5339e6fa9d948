package com.elrorio.util;

/** Reads and writes primitive values at an offset of a byte array in one byte order. */
public interface ByteConverter {
    boolean readBoolean(byte[] buf, int off);
    char readChar(byte[] buf, int off);
    short readShort(byte[] buf, int off);
    int readInt(byte[] buf, int off);
    long readLong(byte[] buf, int off);
    float readFloat(byte[] buf, int off);
    double readDouble(byte[] buf, int off);

    byte[] writeBoolean(boolean v, byte[] buf, int off);
    byte[] writeChar(char v, byte[] buf, int off);
    byte[] writeShort(short v, byte[] buf, int off);
    byte[] writeInt(int v, byte[] buf, int off);
    byte[] writeLong(long v, byte[] buf, int off);
    byte[] writeFloat(float v, byte[] buf, int off);
    byte[] writeDouble(double v, byte[] buf, int off);
}
