/*
 * Reads an SFTP version 4 name reply from a stream and writes it without the long name field.
 * readFrom takes the request id, then an entry count that it passes through checkCount to size the
 * array. For each entry it reads the raw filename bytes and version 4 attributes, and builds an
 * SftpName whose long name is null. The id is set on the packet after it is constructed.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents (SFTP version 4, which drops the long name):
 * <pre>
 *      byte     SSH_FXP_NAME
 *      uint32   id
 *      uint32   count
 *      repeats count times:
 *          string   filename [UTF-8]
 *          ATTRS    attrs      in the version 4 layout
 * </pre>
 */
public class SshFxpName2 extends SshFxpName {

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpName[] names = new SftpName[checkCount(SshUint32.readLongFrom(in))];
        for (int i = 0; i < names.length; i++) {
            byte[] fileName = SshString.readValue(in);
            // The filename stays as raw bytes and is not decoded, so the charset only reaches the
            // attribute reader.
            names[i] = new SftpName(fileName, null, SftpFileAttributes2.readFrom(in, charset));
        }
        SftpPacket packet = new SshFxpName2(names);
        packet.setId(id);
        return packet;
    }

    public SshFxpName2(SftpName[] names) {
        super(names);
    }

    /**
     * Writes nothing, so the version 4 output has no long name field. The null long names that
     * readFrom creates are never read here.
     */
    @Override
    protected void writeLongName(SftpName name, OutputStream out) {
        // version 4 has no long name
    }
}
