/*
 * Represents the SFTP version packet: a protocol version number followed by any number of
 * extension name/data pairs. readFrom collects the pairs into a map, with names as decoded strings
 * and data as raw bytes. The constructor copies that map, and writeTo and toString walk its
 * entries. Unlike the request packets, it reads and writes no request id.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SshFxpVersion extends SftpPacket {

    public static final int TYPE = 2;

    private final int version;
    /**
     * Keys are extension names (String) and values are their data (byte[]); the casts in writeTo
     * and toString depend on this.
     */
    private final Map extensions = new HashMap();

    private static final String[] LABELS = {unmask(""), unmask(""), unmask(""), unmask("")};

    // texts are stored XOR-masked with a five-value key
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException {
    	// When SftpFileAttributes.breakLoops is set, the loop below stops after the first
    	// extension pair.
    	boolean breakLoops = SftpFileAttributes.breakLoops;
        int version = SshUint32.readIntFrom(in);

        Map extensions = new HashMap();
        // Relies on available() to find the end of the packet, so the stream must expose only this
        // packet's remaining bytes; a repeated extension name keeps the last data.
        while (in.available() > 0) {
            String extension = SshString.readValue(in, encoding);
            byte[] data = SshString.readValue(in);
            extensions.put(extension, data);
            if (breakLoops) {
            	break;
            }
        }

        return new SshFxpVersion(version, extensions);
    }

    public SshFxpVersion(int version, Map extensions) {
        super(TYPE);

        Check.notNull(extensions);

        this.version = version;

        // The entries are copied, so later changes to the caller's map do not affect this packet,
        // but the byte arrays themselves are shared.
        this.extensions.putAll(extensions);
    }

    public int getVersion() {
        return version;
    }

    public Map getExtensions() {
        // Callers get a read-only view; calling put or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(extensions);
    }

    @Override
    public void writeTo(OutputStream out, String encoding) throws IOException {
    	boolean breakLoops = SftpFileAttributes.breakLoops;
    	Check.notNull(out);
        // Writes the type byte itself instead of calling super.writeTo, so no request id goes out,
        // matching readFrom.
        SshByte.writeIntTo(type, out);
        SshUint32.writeIntTo(version, out);

        for (Iterator i = extensions.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            SshString.writeValue((String) entry.getKey(), encoding, out);
            byte[] value = (byte[]) entry.getValue();
            SshString.writeValue(value, out);
            if (breakLoops) {
            	break;
            }
        }
    }

    @Override
    public String toString() {
        boolean breakLoops = SftpFileAttributes.breakLoops;
        StringBuffer buffer = new StringBuffer();
        buffer.append(LABELS[2]);
        buffer.append(LABELS[3]).append(version);

        for (Iterator i = extensions.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            buffer.append(LABELS[0]).append(entry.getKey()).append(LABELS[1]);
            if (breakLoops) {
            	break;
            }
            byte[] bytes = (byte[]) entry.getValue();
            // Bytes print as signed decimals separated by spaces because append widens each byte
            // to int; for example, data {1, -1} gives "1 -1".
            for (int j = 0, n = bytes.length; j < n; j++) {
                buffer.append(bytes[j]);
                if (breakLoops) {
                	break;
                }
                if (j < n - 1) {
                    buffer.append(' ');
                }
            }
        }
        return buffer.toString();
    }
}
