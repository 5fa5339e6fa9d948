/*
 * Carries a request to open a directory for listing, holding only a path. readFrom reads the id
 * and the charset-decoded path after the type byte; writeTo writes the path after whatever the
 * parent writes, and accept routes the packet to onSshFxpOpendir.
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
 * Contents:
 * <pre>
 *      byte     SSH_FXP_OPENDIR
 *      uint32   id
 *      string   path
 * </pre>
 */
public class SshFxpOpendir extends SftpPacket implements Dispatchable {

    public static final int TYPE = 11;

    private final String path;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpPacket packet = new SshFxpOpendir(SshString.readValue(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpOpendir(String path) {
        super(TYPE);
        // A null path fails here rather than later, when writeTo encodes it.
        Check.notNull(path);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshString.writeValue(path, charset, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpOpendir(this);
    }

    @Override
    public String toString() {
        return "SSH_FXP_OPENDIR id=" + id + " path=" + path;
    }
}
