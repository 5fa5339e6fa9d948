/*
 * Parses an SFTP version 4 setstat request, which asks for a path's attributes to be changed. It
 * reads the request id, the path decoded with the given charset and the attributes in the version
 * 4 layout, then stores the id on the packet. Writing and everything else come from SshFxpSetstat.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpSetstat;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contents (SFTP version 4):
 * <pre>
 *      byte     SSH_FXP_SETSTAT
 *      uint32   id
 *      string   path
 *      ATTRS    attrs      in the version 4 layout
 * </pre>
 */
public class SshFxpSetstat2 extends SshFxpSetstat {

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, charset);
        SftpPacket packet = new SshFxpSetstat2(path, (SftpFileAttributes2) SftpFileAttributes2.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpSetstat2(String path, SftpFileAttributes2 attrs) {
        super(path, attrs);
    }
}
