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
 *      byte     SSH_FXP_WRITE
 *      uint32   id
 *      string   handle
 *      uint64   offset
 *      string   data
 * </pre>
 */
public class SshFxpWrite extends SftpPacket implements Dispatchable {

    public static final int TYPE = 6;

    private final byte[] handle;
    private final long offset;
    private final byte[] data;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readValue(in);
        long offset = SshUint64.readLongFrom(in);
        byte[] data = SshString.readValue(in);
        SftpPacket packet = new SshFxpWrite(handle, offset, data, 0, data.length);
        packet.setId(id);
        return packet;
    }

    public SshFxpWrite(byte[] handle, long offset, byte[] data, int dataOffset, int length) {
        super(TYPE);
        Check.notNull(handle);
        Check.notNull(data);
        this.handle = handle;
        this.offset = offset;
        this.data = new byte[length];
        System.arraycopy(data, dataOffset, this.data, 0, length);
    }

    public byte[] getHandle() {
        return handle;
    }

    public long getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshString.writeValue(handle, out);
        SshUint64.writeLongTo(offset, out);
        SshString.writeValue(data, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpWrite(this);
    }

    @Override
    public String toString() {
        return "SSH_FXP_WRITE id=" + id + " offset=" + offset + " len=" + data.length;
    }
}
