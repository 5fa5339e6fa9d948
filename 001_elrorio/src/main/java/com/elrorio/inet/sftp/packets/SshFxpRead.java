package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshUint64;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents:
 * <pre>
 *      byte     SSH_FXP_READ
 *      uint32   id
 *      string   handle
 *      uint64   offset
 *      uint32   len
 * </pre>
 */
public class SshFxpRead extends SftpPacket implements Dispatchable {

    public static final int TYPE = 5;

    private final byte[] handle;
    private final long offset;
    private final int length;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        long offset = SshUint64.readLongFrom(in);
        SftpPacket packet = new SshFxpRead(handle, offset, SshUint32.readIntFrom(in));
        packet.setId(id);
        return packet;
    }

    public SshFxpRead(byte[] handle, long offset, int length) {
        super(TYPE);
        Check.notNull(handle);
        this.handle = handle;
        this.offset = offset;
        this.length = length;
    }

    public byte[] getHandle() {
        return handle;
    }

    public long getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshString.writeValue(handle, out);
        SshUint64.writeLongTo(offset, out);
        SshUint32.writeIntTo(length, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpRead(this);
    }

    @Override
    public String toString() {
        return "SSH_FXP_READ id=" + id + " offset=" + offset + " len=" + length;
    }
}
