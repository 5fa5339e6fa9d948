/*
 * Represents an SFTP directory-read request that names an open directory by an opaque handle.
 * readFrom decodes the id and the handle from a stream already past the type byte. writeTo appends
 * the handle as an SSH string after the header the superclass writes, and accept routes the packet
 * to the dispatcher's readdir callback.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReaddir extends SftpPacket implements Dispatchable {

    public static final int TYPE = 12;

    /**
     * Kept as raw bytes because the handle is opaque; getHandle returns this same array.
     */
    private final byte[] handle;

    private static final String LABEL = unmask("");

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        // The key cycles by position, so index 7 uses the third key (7 % 5 = 2).
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        return new SshFxpReaddir(id, handle);
    }

    private SshFxpReaddir(long id, byte[] handle) {
        // Delegating reuses the null check; the id can only be set afterwards because this(...)
        // must come first.
        this(handle);
        setId(id);
    }

    public SshFxpReaddir(byte[] handle) {
        super(TYPE);
        Check.notNull(handle);
        this.handle = handle;
    }

    public byte[] getHandle() {
        return handle;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(handle, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpReaddir(this);
    }

    @Override
    public String toString() {
        return LABEL + handle;
    }
}
