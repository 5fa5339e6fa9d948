/*
 * Each mode stores the ACE4 access bits it needs and returns them as a new AccessFlags on every
 * call. READ_WRITE is READ_DATA | WRITE_DATA, which is 0x3.
 */
package com.elrorio.inet.file;

/**
 * What a random access file may do with the file it opens.
 */
public enum RandomAccessMode {
    READ(AccessFlags.READ_DATA),
    WRITE(AccessFlags.WRITE_DATA),
    READ_WRITE(AccessFlags.READ_DATA | AccessFlags.WRITE_DATA);

    private final int access;

    RandomAccessMode(int access) {
        this.access = access;
    }

    /** @return the access a file opened in this mode asks for */
    public AccessFlags getAccessFlags() {
        return new AccessFlags(access);
    }
}
