package com.elrorio.inet.file;

/**
 * How a file is opened: the <code>pflags</code> bits of the SFTP open request (SSH_FXF_*).
 */
public class OpenFlags {

    public static final int READ = 0x01;
    public static final int WRITE = 0x02;
    public static final int APPEND = 0x04;
    public static final int CREATE = 0x08;
    public static final int TRUNCATE = 0x10;
    public static final int EXCLUSIVE = 0x20;
    public static final int TEXT = 0x40;

    private final int value;

    public OpenFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSet(int flag) {
        return (value & flag) == flag;
    }

    @Override
    public String toString() {
        return "0x" + Integer.toHexString(value);
    }
}
