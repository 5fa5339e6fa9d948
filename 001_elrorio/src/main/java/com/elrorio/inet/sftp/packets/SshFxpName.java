/*
 * Carries a server's list of entries, each a file name, a long name and attributes. readFrom reads
 * a count, checks that it fits an int, and then reads that many entries; names stay raw bytes
 * while attributes are decoded with the charset. writeTo mirrors that order, taking the count from
 * the array length and leaving the long name to writeLongName.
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
 * Contents (SFTP versions 2 and 3):
 * <pre>
 *      byte     SSH_FXP_NAME
 *      uint32   id
 *      uint32   count
 *      repeats count times:
 *          string   filename
 *          string   longname
 *          ATTRS    attrs
 * </pre>
 */
public class SshFxpName extends SftpPacket {

    public static final int TYPE = 104;

    /**
     * Held and returned without copying; getNames hands out this same array.
     */
    protected final SftpName[] names;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpName[] names = new SftpName[checkCount(SshUint32.readLongFrom(in))];
        for (int i = 0; i < names.length; i++) {
            // File and long names are kept as undecoded bytes; only the attributes use the
            // charset.
            byte[] fileName = SshString.readValue(in);
            byte[] longName = SshString.readValue(in);
            names[i] = new SftpName(fileName, longName, SftpFileAttributes.readFrom(in, charset));
        }
        SftpPacket packet = new SshFxpName(names);
        packet.setId(id);
        return packet;
    }

    public SshFxpName(SftpName[] names) {
        super(TYPE);
        Check.notNull(names);
        this.names = names;
    }

    public SftpName[] getNames() {
        return names;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshUint32.writeIntTo(names.length, out);
        for (SftpName name : names) {
            SshString.writeValue(name.getFileNameBytes(), out);
            writeLongName(name, out);
            name.getAttrs().writeTo(out, charset);
        }
    }

    protected void writeLongName(SftpName name, OutputStream out) throws IOException {
        byte[] longName = name.getLongNameBytes();
        // A missing long name goes out as an empty string, so the entry still has the field that
        // readFrom expects. It is protected so a subclass can change how the long name is written.
        SshString.writeValue(longName == null ? new byte[0] : longName, out);
    }

    protected static int checkCount(long count) throws IOException {
        // Java arrays are indexed by int, so a count such as 2147483648, one above
        // Integer.MAX_VALUE, cannot size the array and is rejected with an IOException instead of
        // wrapping in the cast.
        if (count > Integer.MAX_VALUE) {
            throw new IOException("name count out of range: " + count);
        }
        return (int) count;
    }

    @Override
    public String toString() {
        return "SSH_FXP_NAME id=" + id + " count=" + names.length;
    }
}
