/*
 * Maps a file kind in both directions. fromCode turns an SFTP type code into a constant by
 * scanning values(), and falls back to UNKNOWN. fromMode instead reads the S_IFMT field of a POSIX
 * mode. Each constant carries the letter that FilePermissions.toString puts first.
 */
package com.elrorio.inet.file;

/**
 * The kind of a remote file, with the type codes of the SFTP drafts (version 4 on) and the letter a Unix listing
 * shows.
 */
public enum FileType {
    REGULAR(1, '-'),
    DIRECTORY(2, 'd'),
    SYMLINK(3, 'l'),
    SPECIAL(4, 's'),
    UNKNOWN(5, '?');

    private static final int S_IFMT = 0170000;
    private static final int S_IFREG = 0100000;
    private static final int S_IFDIR = 0040000;
    private static final int S_IFLNK = 0120000;

    private final int code;
    private final char letter;

    FileType(int code, char letter) {
        this.code = code;
        this.letter = letter;
    }

    public int getCode() {
        return code;
    }

    public char getLetter() {
        return letter;
    }

    /**
     * @param code an SFTP file type code
     * @return its type; UNKNOWN for a code the drafts don't define
     */
    public static FileType fromCode(int code) {
        for (FileType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * @param mode a POSIX file mode with its S_IFMT bits
     * @return the type those bits name
     */
    public static FileType fromMode(int mode) {
        // Only the S_IFMT bits count: 0100644 & 0170000 is 0100000, which gives REGULAR. Any other
        // nonzero type field, such as a socket or device, falls to SPECIAL. A mode with no type
        // bits at all gives UNKNOWN.
        switch (mode & S_IFMT) {
            case S_IFREG:
                return REGULAR;
            case S_IFDIR:
                return DIRECTORY;
            case S_IFLNK:
                return SYMLINK;
            case 0:
                return UNKNOWN;
            default:
                return SPECIAL;
        }
    }
}
