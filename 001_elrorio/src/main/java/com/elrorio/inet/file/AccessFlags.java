package com.elrorio.inet.file;

/**
 * An access mask: the ACE4_* bits the SFTP drafts take from NFS version 4 for ACL entries and open requests.
 */
public class AccessFlags {

    public static final int READ_DATA = 0x00000001;
    public static final int WRITE_DATA = 0x00000002;
    public static final int APPEND_DATA = 0x00000004;
    public static final int READ_ATTRIBUTES = 0x00000080;
    public static final int WRITE_ATTRIBUTES = 0x00000100;
    public static final int DELETE = 0x00010000;

    private final int value;

    public AccessFlags(int value) {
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
