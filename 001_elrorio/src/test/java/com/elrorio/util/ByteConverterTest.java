/*
 * Round-trips int and long values through both byte-order converters and checks the byte layout of
 * each. writeInt and writeLong return the buffer they filled, which feeds straight into the
 * matching read.
 */
package com.elrorio.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ByteConverterTest {

    private static void roundTrips(ByteConverter c) {
        // Nine bytes with offset 1 leave exactly eight bytes for the long, so a write reaching
        // past its eight bytes would overrun the array.
        byte[] buf = new byte[9];
        assertEquals(-123456789, c.readInt(c.writeInt(-123456789, buf, 1), 1));
        assertEquals(0x0102030405060708L, c.readLong(c.writeLong(0x0102030405060708L, buf, 1), 1));
    }

    @Test
    void bigEndianRoundTripsWithTheHighByteFirst() {
        roundTrips(BigEndianConverter.INSTANCE);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, BigEndianConverter.INSTANCE.writeInt(0x01020304, new byte[4], 0));
    }

    @Test
    void littleEndianRoundTripsWithTheLowByteFirst() {
        roundTrips(LittleEndianConverter.INSTANCE);
        assertArrayEquals(new byte[] {4, 3, 2, 1}, LittleEndianConverter.INSTANCE.writeInt(0x01020304, new byte[4], 0));
        // Writing little-endian and reading big-endian reverses the eight bytes, turning
        // 0x0102030405060708 into 0x0807060504030201.
        assertEquals(0x0807060504030201L,
                BigEndianConverter.INSTANCE.readLong(LittleEndianConverter.INSTANCE.writeLong(0x0102030405060708L, new byte[8], 0), 0));
    }
}
