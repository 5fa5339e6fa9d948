/*
 * Carries an opaque handle as a packet of type 102 with a request id. It is parsed by readFrom
 * through a private constructor that sets the id. writeTo serializes it as the superclass output
 * followed by the handle as an SSH string. Unlike the close, fstat and fsetstat packets, it does
 * not implement Dispatchable, so it has no accept method.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpHandle extends SftpPacket {

    public static final int TYPE = 102;
    /**
     * Must be non-null and is held by reference. An empty array is accepted and leaves toString
     * with only its fixed parts.
     */
    private final byte[] handle;
    private static final String[] TEXT_PARTS = { decode(""), decode("") };

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long seq = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        return new SshFxpHandle(seq, handle);
    }

    private SshFxpHandle(long id, byte[] handle) {
        this(handle);
        setId(id);
    }

    public SshFxpHandle(byte[] handle) {
        super(TYPE);
        Check.notNull(handle);
        this.handle = handle;
    }

    public byte[] getHandle() {
        return handle;
    }

    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        super.writeTo(os, encoding);
        SshString.writeValue(handle, os);
    }

    /**
     * Each byte is appended through StringBuffer.append as a signed int, so 0xFF prints as -1.
     * Spaces go only between values.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(TEXT_PARTS[1]);
        buffer.append(TEXT_PARTS[0]);

        for (int i = 0; i < handle.length; i++) {
            buffer.append(handle[i]);
            if (i < (handle.length - 1)) {
                buffer.append(' ');
            }
        }
        return buffer.toString();
    }

}
