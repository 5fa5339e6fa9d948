/*
 * Carries a request to open or create a file. Open flags and the read, write and append access
 * bits travel in one pflags word: the public constructor merges them, readFrom keeps the word as
 * read, and writeTo sends it between the path and the attributes. accept routes the packet to the
 * dispatcher's onSshFxpOpen.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.OpenFlags;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contents (SFTP versions 1 to 4):
 * <pre>
 *      byte     SSH_FXP_OPEN
 *      uint32   id
 *      string   filename
 *      uint32   pflags
 *      ATTRS    attrs
 * </pre>
 * The pflags hold the open flags and the read, write and append access asked for: the ACE4 bits READ_DATA,
 * WRITE_DATA and APPEND_DATA have the values of SSH_FXF_READ, SSH_FXF_WRITE and SSH_FXF_APPEND.
 */
public class SshFxpOpen extends SftpPacket implements Dispatchable {

    public static final int TYPE = 3;

    /**
     * Only these three access bits have a pflags counterpart; any other bit of an AccessFlags
     * value is masked off before merging.
     */
    private static final int ACCESS_BITS = AccessFlags.READ_DATA | AccessFlags.WRITE_DATA | AccessFlags.APPEND_DATA;

    private final String path;
    private final OpenFlags openFlags;
    private final SftpFileAttributes attrs;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, charset);
        // The word read here holds the access bits as well; they are not split back out, so
        // getOpenFlags reports the combined value.
        OpenFlags flags = new OpenFlags(SshUint32.readIntFrom(in));
        SftpPacket packet = new SshFxpOpen(path, flags, SftpFileAttributes.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpOpen(String path, OpenFlags openFlags, AccessFlags accessFlags, SftpFileAttributes attrs) {
        // Example: access READ_DATA | WRITE_DATA plus some other access bit is masked down to
        // READ_DATA | WRITE_DATA and ORed into the open flags value. openFlags and accessFlags
        // must not be null, because getValue is called on them before any check runs.
        this(path, new OpenFlags(openFlags.getValue() | (accessFlags.getValue() & ACCESS_BITS)), attrs);
    }

    /**
     * Protected, so only readFrom and subclasses can pass a pflags word that already holds access
     * bits.
     */
    protected SshFxpOpen(String path, OpenFlags openFlags, SftpFileAttributes attrs) {
        super(TYPE);
        Check.notNull(path);
        Check.notNull(openFlags);
        Check.notNull(attrs);
        this.path = path;
        this.openFlags = openFlags;
        this.attrs = attrs;
    }

    public String getPath() {
        return path;
    }

    /** @return the pflags sent, access bits included */
    public OpenFlags getOpenFlags() {
        return openFlags;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshString.writeValue(path, charset, out);
        SshUint32.writeIntTo(openFlags.getValue(), out);
        attrs.writeTo(out, charset);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpOpen(this);
    }

    @Override
    public String toString() {
        return "SSH_FXP_OPEN id=" + id + " path=" + path + " pflags=" + openFlags + " attrs=" + attrs;
    }
}
