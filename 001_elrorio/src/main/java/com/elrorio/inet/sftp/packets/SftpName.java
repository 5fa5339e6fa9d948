package com.elrorio.inet.sftp.packets;

import com.elrorio.util.Check;

import java.io.UnsupportedEncodingException;

/**
 * One entry of an SSH_FXP_NAME reply: a file name as the server sent its bytes, the long (<code>ls -l</code>)
 * form where the protocol version has one, and the file's attributes.
 */
public class SftpName {

    private final byte[] fileName;
    private final byte[] longName;
    private final SftpFileAttributes attrs;

    /**
     * @param fileName file name bytes
     * @param longName long name bytes, or null where the protocol version sends none
     * @param attrs the file's attributes
     */
    public SftpName(byte[] fileName, byte[] longName, SftpFileAttributes attrs) {
        Check.notNull(fileName);
        Check.notNull(attrs);
        this.fileName = fileName;
        this.longName = longName;
        this.attrs = attrs;
    }

    public String getFileName(String charset) {
        return decode(fileName, charset);
    }

    public byte[] getFileNameBytes() {
        return fileName;
    }

    public String getLongName(String charset) {
        return longName == null ? null : decode(longName, charset);
    }

    public byte[] getLongNameBytes() {
        return longName;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    private static String decode(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
