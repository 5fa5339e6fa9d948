/*
 * Represents an SFTP request to remove the directory at a given path. readFrom expects the request
 * id followed by the path as an SSH string in the given encoding. writeTo puts the path after the
 * header the superclass writes, and accept forwards the packet to the dispatcher's rmdir callback
 * and returns its reply.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRmdir extends SftpPacket implements Dispatchable {

    /**
     * SSH_FXP_RMDIR type number.
     */
    public static final int TYPE = 15;

    private final String path;

    private static final String LABEL = unmask("");

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        // Works on a copy of the chars; because the key index is i % 5, positions 0, 5 and 10
        // share the first key, and interning lets equal results share storage.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, encoding);
        return new SshFxpRmdir(id, path);
    }

    private SshFxpRmdir(long id, String path) {
        // Chaining to the public constructor keeps the null check; setId follows because this(...)
        // must be first.
        this(path);
        setId(id);
    }

    public SshFxpRmdir(String path) {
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
        return dispatcher.onSshFxpRmdir(this);
    }

    @Override
    public String toString() {
        return LABEL + path;
    }
}
