/*
 * Keeps a POSIX mode together with a FileType. The one-argument constructor derives the type from
 * the mode's S_IFMT bits, while the two-argument one takes a type sent separately. toString
 * renders a listing string: the type letter, then nine rwx slots, then the setuid, setgid and
 * sticky bits written over the execute slots at indices 3, 6 and 9.
 */
package com.elrorio.inet.file;

/**
 * The POSIX permission bits of a remote file and its type.
 */
public class FilePermissions {

    private final int mode;
    private final FileType type;

    /**
     * @param mode POSIX mode; its S_IFMT bits give the file type
     */
    public FilePermissions(int mode) {
        this(mode, FileType.fromMode(mode));
    }

    /**
     * @param mode POSIX mode bits
     * @param type file type, where the protocol sends it apart from the mode
     */
    public FilePermissions(int mode, FileType type) {
        this.mode = mode;
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public FileType getFileType() {
        return type;
    }

    /**
     * @return the mode as a Unix listing shows it, such as <code>drwxr-x---</code>
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(10).append(type.getLetter());
        String letters = "rwxrwxrwx";
        for (int i = 0; i < 9; i++) {
            // 0400 >> i walks the nine permission bits from owner read (0400) down to other
            // execute (01), in step with the letter at position i.
            s.append((mode & (0400 >> i)) != 0 ? letters.charAt(i) : '-');
        }
        // A set special bit writes a lowercase s or t over an x that is present, and an uppercase
        // letter over a '-'. Mode 0104644 gives -rwSr--r--, and 0104755 gives -rwsr-xr-x.
        setSpecial(s, 3, 04000, 's');
        setSpecial(s, 6, 02000, 's');
        setSpecial(s, 9, 01000, 't');
        return s.toString();
    }

    private void setSpecial(StringBuilder s, int index, int bit, char letter) {
        if ((mode & bit) != 0) {
            s.setCharAt(index, s.charAt(index) == '-' ? Character.toUpperCase(letter) : letter);
        }
    }
}
