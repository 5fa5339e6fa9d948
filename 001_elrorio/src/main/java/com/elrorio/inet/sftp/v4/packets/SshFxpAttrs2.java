/*
 * Parses an attributes reply whose body uses the version 4 layout. The cast always holds because
 * SftpFileAttributes2.readFrom builds an SftpFileAttributes2, and the constructor accepts only
 * that type.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpAttrs;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contents (SFTP version 4):
 * <pre>
 *      byte     SSH_FXP_ATTRS
 *      uint32   id
 *      ATTRS    attrs      in the version 4 layout
 * </pre>
 */
public class SshFxpAttrs2 extends SshFxpAttrs {

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpPacket packet = new SshFxpAttrs2((SftpFileAttributes2) SftpFileAttributes2.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpAttrs2(SftpFileAttributes2 attrs) {
        super(attrs);
    }
}
