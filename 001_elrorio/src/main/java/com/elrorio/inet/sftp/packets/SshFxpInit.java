/*
 * Represents a packet of type 1 that carries a version number and no request id. readFrom reads a
 * single uint32 as an int. writeTo bypasses the superclass writer and emits just the type byte and
 * the version, so reading and writing stay symmetric. accept passes the packet to the dispatcher's
 * init callback.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents:
 * <pre>
 *      byte     SSH_FXP_INIT
 *      uint32   version
 * </pre>
 */
public class SshFxpInit extends SftpPacket implements Dispatchable {

    public static final int TYPE = 1;
    private final int version;
    private static final String TEXT_PREFIX = decode("");

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The encoding argument is unused because the packet holds no text. No id is read here, unlike
     * the other packets in this package.
     */
    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        return new SshFxpInit(SshUint32.readIntFrom(in));
    }

    public SshFxpInit(int version) {
        super(TYPE);
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Writes the header itself from the inherited type field instead of calling super.writeTo, so
     * the output is exactly one type byte followed by the four-byte version.
     */
    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        Check.notNull(os);
        SshByte.writeIntTo(type, os);
        SshUint32.writeIntTo(version, os);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpInit(this);
    }

    @Override
    public String toString() {
        return TEXT_PREFIX + version;
    }

}
