/*
 * Represents a request for a path's attributes, type 7, with a request id and a path text.
 * readFrom reads the id, decodes the path string with the given character encoding, and then sets
 * the id. writeTo encodes the path with the encoding passed to it, after the superclass output.
 * accept sends the packet to the dispatcher's lstat callback.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents:
 * <pre>
 *      byte     SSH_FXP_LSTAT
 *      uint32   id
 *      string   path
 * </pre>
 */
public class SshFxpLstat extends SftpPacket implements Dispatchable {

    public static final int TYPE = 7;
    /**
     * Held as decoded text, so reading and writing with different encodings can change the bytes
     * sent for the same path.
     */
    private final String path;
    private static final String TEXT_PREFIX = decode("");

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpPacket packet = new SshFxpLstat(SshString.readValue(in, encoding));
        packet.setId(id);
        return packet;
    }

    public SshFxpLstat(String path) {
        super(TYPE);
        // A null path is rejected here, so writeTo and toString never see one.
        Check.notNull(path);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        super.writeTo(os, encoding);
        SshString.writeValue(path, encoding, os);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpLstat(this);
    }

    /**
     * Joins the fixed prefix with the path as stored, with no quoting or escaping.
     */
    @Override
    public String toString() {
        return TEXT_PREFIX + path;
    }

}
