/*
 * Parses an SFTP version 4 open request in wire order: the request id, the path decoded with the
 * given charset, the open flags, then the attributes in the version 4 layout. The packet is built
 * through the shared SshFxpOpen constructor, and the id is set afterwards.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.OpenFlags;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpOpen;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contents (SFTP version 4):
 * <pre>
 *      byte     SSH_FXP_OPEN
 *      uint32   id
 *      string   filename [UTF-8]
 *      uint32   pflags     open flags with the read, write and append access
 *      ATTRS    attrs      in the version 4 layout
 * </pre>
 */
public class SshFxpOpen2 extends SshFxpOpen {

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, charset);
        OpenFlags flags = new OpenFlags(SshUint32.readIntFrom(in));
        // Access flags are built from 0 because this layout has no separate access field. The
        // read, write and append access arrive inside the open flags instead.
        SftpPacket packet = new SshFxpOpen2(path, flags, new AccessFlags(0),
            (SftpFileAttributes2) SftpFileAttributes2.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpOpen2(String path, OpenFlags openFlags, AccessFlags accessFlags, SftpFileAttributes2 attrs) {
        super(path, openFlags, accessFlags, attrs);
    }
}
