/*
 * An interned byte code: fromValue returns one shared instance per value, so equal codes are the
 * same object. Values outside 0..255 are rejected with IllegalArgumentException.
 */
package com.elrorio.inet.transfer.ssl.message;

/**
 * A one-byte status code carried by an {@link IntByteMessage}.
 */
public final class Code {

    /**
     * 256 entries cover every value of one unsigned byte.
     */
    private static final Code[] CODES = new Code[256];

    static {
        for (int i = 0; i < CODES.length; i++) {
            CODES[i] = new Code(i);
        }
    }

    public final int value;

    private Code(int value) {
        this.value = value;
    }

    public static Code fromValue(int value) {
        if (value < 0 || value >= CODES.length) {
            throw new IllegalArgumentException("code out of range: " + value);
        }
        return CODES[value];
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
