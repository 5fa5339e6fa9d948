/*
 * Carries a request to create a directory at a path with initial attributes. readFrom parses the
 * body after the type byte: first the id, then the path decoded with the given charset, then the
 * attributes, and it sets the id on the built packet. writeTo emits the path and attributes in
 * that same order after whatever the parent writes. accept hands the packet to the dispatcher's
 * onSshFxpMkdir and returns the reply packet the dispatcher gives back.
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
 *      byte     SSH_FXP_MKDIR
 *      uint32   id
 *      string   path
 *      ATTRS    attrs
 * </pre>
 */
public class SshFxpMkdir extends SftpPacket implements Dispatchable {

    public static final int TYPE = 14;

    private final String path;
    private final SftpFileAttributes attrs;

    public static SftpPacket readFrom(InputStream in, String charset) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, charset);
        // The attribute layout is fixed by the class whose readFrom is called here; a version 4
        // subclass reads its own attributes and passes them through the constructor instead.
        SftpPacket packet = new SshFxpMkdir(path, SftpFileAttributes.readFrom(in, charset));
        packet.setId(id);
        return packet;
    }

    public SshFxpMkdir(String path, SftpFileAttributes attrs) {
        super(TYPE);
        Check.notNull(path);
        Check.notNull(attrs);
        this.path = path;
        this.attrs = attrs;
    }

    public String getPath() {
        return path;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        super.writeTo(out, charset);
        SshString.writeValue(path, charset, out);
        // The runtime class of attrs decides the layout written, so a version 4 attribute object
        // writes its own fields here.
        attrs.writeTo(out, charset);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Check.notNull(dispatcher);
        return dispatcher.onSshFxpMkdir(this);
    }

    @Override
    public String toString() {
        return "SSH_FXP_MKDIR id=" + id + " path=" + path + " attrs=" + attrs;
    }
}
