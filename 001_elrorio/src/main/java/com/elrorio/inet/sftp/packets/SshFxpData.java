/*
 * Wraps a block of binary data as a packet of type 103 with a request id. Every constructor path
 * copies the bytes into a private array of exactly the requested length. readFrom reads the id and
 * then the data, and writeTo sends the superclass output followed by the data as an SSH string.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents:
 * <pre>
 *      byte     SSH_FXP_DATA
 *      uint32   id
 *      string   data [binary]
 * </pre>
 */
public class SshFxpData extends SftpPacket {

    public static final int TYPE = 103;
    private final byte[] data;
    private static final String TEXT = decode("");

    // Unmasks a stored text by XOR with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long seq = SshUint32.readLongFrom(in);
        byte[] data = SshString.readValue(in);
        return new SshFxpData(seq, data);
    }

    private SshFxpData(long id, byte[] data) {
        this(data);
        setId(id);
    }

    /**
     * A null array throws NullPointerException here, when data.length is evaluated, before the
     * copying constructor runs.
     */
    public SshFxpData(byte[] data) {
        this(data, 0, data.length);
    }

    /**
     * Copies length bytes starting at offset. For example, a 10-byte array with offset 2 and
     * length 5 keeps indices 2 to 6. A negative length fails at allocation, and a range past the
     * end makes System.arraycopy throw.
     */
    public SshFxpData(byte[] entryData, int offset, int length) {
        super(TYPE);
        data = new byte[length];
        System.arraycopy(entryData, offset, data, 0, data.length);
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeTo(OutputStream os, String encoding) throws IOException {
        super.writeTo(os, encoding);
        SshString.writeValue(data, os);
    }

    /**
     * Returns the same fixed text for every packet; the payload bytes are never shown.
     */
    @Override
    public String toString() {
        return TEXT;
    }

}
