/*
 * Carries an SFTP version 4 stat request, which adds a flags word naming the wanted attributes
 * after the path. readFrom parses the id, path and flags. writeTo lets the base class write its
 * fields and then appends the flags.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpStat;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents (SFTP version 4):
 * <pre>
 *      byte     SSH_FXP_STAT
 *      uint32   id
 *      string   path
 *      uint32   flags      attributes the client asks for
 * </pre>
 */
public class SshFxpStat2 extends SshFxpStat {

    /**
     * Holds which attributes the client asks for. It is fixed at construction and read by writeTo.
     */
    private final AttributePresenceFlags2 flags;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, charset);
        // readIntFrom keeps all 32 bits, so a flags word above 2^31-1 is held as a negative int
        // with the same bit pattern.
        SftpPacket packet = new SshFxpStat2(path, new AttributePresenceFlags2(SshUint32.readIntFrom(in)));
        packet.setId(id);
        return packet;
    }

    public SshFxpStat2(String path, AttributePresenceFlags2 flags) {
        super(path);
        Check.notNull(flags);
        this.flags = flags;
    }

    public AttributePresenceFlags2 getFlags() {
        return flags;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        // The flags word follows the path on the wire, so it must be written after what the base
        // class writes.
        super.writeTo(out, charset);
        SshUint32.writeIntTo(flags.getValue(), out);
    }
}
