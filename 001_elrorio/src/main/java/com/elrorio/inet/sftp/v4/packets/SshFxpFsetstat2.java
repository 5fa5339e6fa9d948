/*
 * Parses a set-attributes-by-handle request whose attributes use the version 4 layout. readFrom
 * reads the id, the raw handle bytes and then the attributes. The cast always holds because
 * SftpFileAttributes2.readFrom builds that type, and the constructor accepts no other attribute
 * class.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpFsetstat;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contents (SFTP version 4):
 * <pre>
 *      byte     SSH_FXP_FSETSTAT
 *      uint32   id
 *      string   handle
 *      ATTRS    attrs      in the version 4 layout
 * </pre>
 */
public class SshFxpFsetstat2 extends SshFxpFsetstat {

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        SftpPacket packet = new SshFxpFsetstat2(handle, (SftpFileAttributes2) SftpFileAttributes2.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpFsetstat2(byte[] handle, SftpFileAttributes2 attrs) {
        super(handle, attrs);
    }
}
