/*
 * Represents an SFTP request asking the server to resolve a path to its canonical absolute form.
 * The path travels as an SSH string in the encoding the caller supplies. readFrom decodes it after
 * the request id, writeTo emits it after the superclass header, and accept routes the packet to
 * the dispatcher's realpath callback.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRealpath extends SftpPacket implements Dispatchable {

    /**
     * SSH_FXP_REALPATH type number, handed to the superclass for the header.
     */
    public static final int TYPE = 16;

    private final String path;

    private static final String LABEL = unmask("");

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        // Each char is XORed with the key at i % 5, so in a six-char text the last char reuses the
        // first key; the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        // The same encoding must be used here and in writeTo, or non-ASCII paths will not
        // round-trip.
        String path = SshString.readValue(in, encoding);
        return new SshFxpRealpath(id, path);
    }

    private SshFxpRealpath(long id, String path) {
        this(path);
        setId(id);
    }

    public SshFxpRealpath(String path) {
        super(TYPE);
        Check.notNull(path);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(path, encoding, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpRealpath(this);
    }

    @Override
    public String toString() {
        return LABEL + path;
    }
}
