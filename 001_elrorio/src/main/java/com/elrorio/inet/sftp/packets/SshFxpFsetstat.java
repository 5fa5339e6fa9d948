/*
 * Models a request to set attributes on an open handle, type 10, carrying a request id, the handle
 * bytes and a file attributes object. readFrom reads the id, the handle and the attributes in that
 * order. writeTo writes the handle and then the attributes after the superclass output, so both
 * directions agree on layout. accept routes the packet to the dispatcher's matching callback. Both
 * handle and attributes must be non-null and are kept as given, without copying.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFsetstat extends SftpPacket implements Dispatchable {

    public static final int TYPE = 10;
    private final byte[] handle;
    private final SftpFileAttributes attrs;
    private static final String[] TEXT_PARTS = { decode(""), decode(""), decode("") };

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The id is applied after construction because the constructor has no id parameter.
     */
    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in, encoding);
        SftpPacket packet = new SshFxpFsetstat(handle, attrs);
        packet.setId(id);
        return packet;
    }

    public SshFxpFsetstat(byte[] handle, SftpFileAttributes attrs) {
        super(TYPE);
        Check.notNull(handle);
        Check.notNull(attrs);
        this.handle = handle;
        this.attrs = attrs;
    }

    public byte[] getHandle() {
        return handle;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        super.writeTo(os, encoding);
        SshString.writeValue(handle, os);
        attrs.writeTo(os, encoding);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpFsetstat(this);
    }

    /**
     * Builds the text from the third fixed part, then the first, then each handle byte as a signed
     * decimal with single spaces between, then the second part and the attributes' string form.
     * For handle {7, 8}, the middle reads "7 8".
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(TEXT_PARTS[2]);
        buf.append(TEXT_PARTS[0]);
        for (int i = 0; i < handle.length; i++) {
            buf.append(handle[i]);
            if (i < (handle.length - 1)) {
                buf.append(' ');
            }
        }
        buf.append(TEXT_PARTS[1]).append(attrs);
        return buf.toString();
    }
}
