/*
 * Carries a set of file attributes as an SFTP packet of type 105 that also holds a request id.
 * readFrom parses the id and then the attributes from a stream. writeTo emits the superclass
 * output followed by the attributes, so reading and writing use the same field order. The
 * attributes object must be non-null and is held without copying.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpAttrs extends SftpPacket {

    public static final int TYPE = 105;
    private final SftpFileAttributes attrs;
    /**
     * Computed once at class load through decode; toString puts it in front of the attributes' own
     * string form.
     */
    private static final String TEXT_PREFIX = decode("");

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The id is read before the attributes because that is the order in the stream. It is set
     * after construction because the public constructor takes only the attributes.
     */
    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long seq = SshUint32.readLongFrom(in);
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in, encoding);
        SftpPacket packet = new SshFxpAttrs(attrs);
        packet.setId(seq);
        return packet;
    }

    public SshFxpAttrs(SftpFileAttributes attrs) {
        super(TYPE);
        Check.notNull(attrs);
        this.attrs = attrs;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        super.writeTo(os, encoding);
        attrs.writeTo(os, encoding);
    }

    @Override
    public String toString() {
        return TEXT_PREFIX + attrs;
    }
}
