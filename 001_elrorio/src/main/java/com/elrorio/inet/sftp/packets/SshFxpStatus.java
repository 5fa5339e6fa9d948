/*
 * Represents an SFTP status reply that carries a numeric result code for an earlier request.
 * readFrom reads the request id and the code as two uint32 values, and writeTo writes the code
 * after the superclass header. Unlike the request packets, it has no dispatch method.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatus extends SftpPacket {

    /**
     * SSH_FXP_STATUS type number.
     */
    public static final int TYPE = 101;

    /**
     * Protected, so subclasses can read the code directly; it is read and written as a uint32 but
     * held as an int.
     */
    protected final int code;

    private static final String[] LABELS = {unmask(""), unmask("")};

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        // The key index i % 5 repeats every five chars, and the decoded text is interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
        long id = SshUint32.readLongFrom(in);
        int code = SshUint32.readIntFrom(in);
        return new SshFxpStatus(id, code);
    }

    /**
     * Used by readFrom to attach the received id after the public constructor sets the code.
     */
    private SshFxpStatus(long id, int code) {
        this(code);
        setId(id);
    }

    public SshFxpStatus(int code) {
        super(TYPE);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
        super.writeTo(out, encoding);
        SshUint32.writeIntTo(code, out);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(LABELS[1]);
        buffer.append(LABELS[0]).append(code);
        return buffer.toString();
    }
}
