/*
 * Wraps one 32-bit attribute-flags word as a mutable bit set: the constructors take the raw word,
 * the setters OR in single bits, and getValue returns the word to write.
 */
package com.elrorio.inet.sftp.v4.packets;

/**
 * The attribute flags of SFTP version 4 (SSH_FILEXFER_ATTR_*): which attributes are present in an ATTRS
 * structure, or which ones a stat request asks for.
 */
public class AttributePresenceFlags2 {

    public static final int SIZE = 0x00000001;
    public static final int PERMISSIONS = 0x00000004;
    public static final int ACCESSTIME = 0x00000008;
    public static final int CREATETIME = 0x00000010;
    public static final int MODIFYTIME = 0x00000020;
    public static final int ACL = 0x00000040;
    public static final int OWNERGROUP = 0x00000080;
    public static final int SUBSECOND_TIMES = 0x00000100;
    /**
     * This is the top bit, so as an int it is negative; toString still prints it as 80000000
     * because Integer.toHexString treats the value as unsigned.
     */
    public static final int EXTENDED = 0x80000000;

    private int value;

    public AttributePresenceFlags2() {
    }

    public AttributePresenceFlags2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSet(int flag) {
        // Returns true only if every bit of flag is set: with value 0x1, isSet(SIZE | PERMISSIONS)
        // is false.
        return (value & flag) == flag;
    }

    public void setSizePresent() {
        value |= SIZE;
    }

    public void setPermissionsPresent() {
        value |= PERMISSIONS;
    }

    public void setCreateTimePresent() {
        value |= CREATETIME;
    }

    public void setOwnerGroupPresent() {
        value |= OWNERGROUP;
    }

    @Override
    public String toString() {
        return "0x" + Integer.toHexString(value);
    }
}
