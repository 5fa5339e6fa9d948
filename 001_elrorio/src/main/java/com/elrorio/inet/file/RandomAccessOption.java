/*
 * Pairs each open behaviour with its SFTP pflags bits. OPEN_EXISTING sets no bits at all, and
 * getOpenFlags builds a fresh OpenFlags on each call. RemoteFileOutputStream opens with
 * CREATE_TRUNCATE, so every such stream starts from an empty file.
 */
package com.elrorio.inet.file;

/**
 * What opening a random access file does when the file exists or doesn't.
 */
public enum RandomAccessOption {
    /** open the file; fail if it doesn't exist */
    OPEN_EXISTING(0),
    /** open the file, creating it if it doesn't exist */
    OPEN_OR_CREATE(OpenFlags.CREATE),
    /** create the file; fail if it exists */
    CREATE_NEW(OpenFlags.CREATE | OpenFlags.EXCLUSIVE),
    /** create the file, or cut an existing one to nothing */
    CREATE_TRUNCATE(OpenFlags.CREATE | OpenFlags.TRUNCATE);

    private final int flags;

    RandomAccessOption(int flags) {
        this.flags = flags;
    }

    /** @return the open flags that do this */
    public OpenFlags getOpenFlags() {
        return new OpenFlags(flags);
    }
}
