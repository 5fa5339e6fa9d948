/*
 * Represents an SFTP request to delete a single file by name. readFrom reads the request id, then
 * the file name as an SSH string in the given encoding, and rebuilds the packet. writeTo mirrors
 * that order after the superclass header, and accept passes the packet to the dispatcher's remove
 * callback and returns its result.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpRemove extends SftpPacket implements Dispatchable {

    /**
     * SSH_FXP_REMOVE type number.
     */
    public static final int TYPE = 13;

    private final String fileName;

    private static final String LABEL = unmask("");

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        // Masked texts are decoded by XORing each char with one of five keys chosen by i % 5;
        // index 5 wraps back to the first key.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String fileName = SshString.readValue(in, encoding);
        return new SshFxpRemove(id, fileName);
    }

    /**
     * Used only by readFrom: the public constructor validates the name, then the received id is
     * attached.
     */
    private SshFxpRemove(long id, String fileName) {
        this(fileName);
        setId(id);
    }

    public SshFxpRemove(String fileName) {
        super(TYPE);
        // A null name is rejected here, so writeTo and toString can rely on it.
        Check.notNull(fileName);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshString.writeValue(fileName, encoding, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpRemove(this);
    }

    @Override
    public String toString() {
        return LABEL + fileName;
    }
}
