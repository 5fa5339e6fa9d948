/*
 * Represents an SFTP request that applies a set of file attributes to a path. The body is the
 * request id, the path as an SSH string, then the attribute block. readFrom and writeTo both
 * follow that order and hand the attribute block to SftpFileAttributes. accept routes the packet
 * to the dispatcher's setstat callback, and toString joins three labels with the path and the
 * attributes.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSetstat extends SftpPacket implements Dispatchable {

    /**
     * SSH_FXP_SETSTAT type number.
     */
    public static final int TYPE = 9;

    private final String path;
    private final SftpFileAttributes attrs;

    /**
     * Used in order by toString: the first is appended alone, the second precedes the path and the
     * third the attributes.
     */
    private static final String[] LABELS = {unmask(""), unmask(""), unmask("")};

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        // XOR with the key at i % 5 reverses the masking, because XORing a char twice with the
        // same key restores it.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, encoding);
        // The attributes follow the path on the wire, so they must be read after it.
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in, encoding);
        SftpPacket packet = new SshFxpSetstat(path, attrs);
        // This class has no private constructor that takes an id, so the id is attached after
        // construction.
        packet.setId(id);
        return packet;
    }

    public SshFxpSetstat(String path, SftpFileAttributes attrs) {
        super(TYPE);
        Check.notNull(path);
        Check.notNull(attrs);
        this.path = path;
        this.attrs = attrs;
    }

    public String getPath() {
        return path;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(path, encoding, out);
        attrs.writeTo(out, encoding);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpSetstat(this);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(LABELS[0]);
        buffer.append(LABELS[1]).append(path);
        buffer.append(LABELS[2]).append(attrs);
        return buffer.toString();
    }
}
