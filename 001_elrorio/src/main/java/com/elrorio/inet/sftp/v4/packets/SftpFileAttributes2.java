package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.AclEntry;
import com.elrorio.inet.file.FilePermissions;
import com.elrorio.inet.file.FileType;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshUint64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File attributes in the layout of SFTP version 4:
 * <pre>
 *      uint32   valid-attribute-flags
 *      byte     type                 always present
 *      uint64   size                 if flag SIZE
 *      string   owner                if flag OWNERGROUP
 *      string   group                if flag OWNERGROUP
 *      uint32   permissions          if flag PERMISSIONS
 *      int64    atime                if flag ACCESSTIME
 *      uint32   atime_nseconds       if flag SUBSECOND_TIMES
 *      int64    createtime           if flag CREATETIME
 *      uint32   createtime_nseconds  if flag SUBSECOND_TIMES
 *      int64    mtime                if flag MODIFYTIME
 *      uint32   mtime_nseconds       if flag SUBSECOND_TIMES
 *      string   acl                  if flag ACL
 *      uint32   extended_count       if flag EXTENDED
 *      string   extended_type, string extended_data   (extended_count times)
 * </pre>
 * The acl string holds <code>uint32 ace-count</code> and as many entries of
 * <code>uint32 ace-type, uint32 ace-flag, uint32 ace-mask, string who</code>.
 */
public class SftpFileAttributes2 extends SftpFileAttributes {

    private FileType fileType = FileType.UNKNOWN;
    private String owner = "";
    private String group = "";
    private long atimeNsec;
    private long createTime;
    private long createTimeNsec;
    private long mtimeNsec;
    private AclEntry[] acl = new AclEntry[0];

    public static SftpFileAttributes readFrom(InputStream in, String charset) throws IOException {
        SftpFileAttributes2 attrs = new SftpFileAttributes2();
        attrs.flags = SshUint32.readIntFrom(in);
        attrs.fileType = FileType.fromCode(SshByte.readIntFrom(in));
        if (attrs.isSet(AttributePresenceFlags2.SIZE)) {
            attrs.size = SshUint64.readLongFrom(in);
        }
        if (attrs.isSet(AttributePresenceFlags2.OWNERGROUP)) {
            attrs.owner = SshString.readValue(in, charset);
            attrs.group = SshString.readValue(in, charset);
        }
        if (attrs.isSet(AttributePresenceFlags2.PERMISSIONS)) {
            attrs.permissions = SshUint32.readIntFrom(in);
        }
        boolean nsec = attrs.isSet(AttributePresenceFlags2.SUBSECOND_TIMES);
        if (attrs.isSet(AttributePresenceFlags2.ACCESSTIME)) {
            attrs.atime = SshUint64.readLongFrom(in);
            attrs.atimeNsec = nsec ? SshUint32.readLongFrom(in) : 0;
        }
        if (attrs.isSet(AttributePresenceFlags2.CREATETIME)) {
            attrs.createTime = SshUint64.readLongFrom(in);
            attrs.createTimeNsec = nsec ? SshUint32.readLongFrom(in) : 0;
        }
        if (attrs.isSet(AttributePresenceFlags2.MODIFYTIME)) {
            attrs.mtime = SshUint64.readLongFrom(in);
            attrs.mtimeNsec = nsec ? SshUint32.readLongFrom(in) : 0;
        }
        if (attrs.isSet(AttributePresenceFlags2.ACL)) {
            attrs.acl = readAcl(new ByteArrayInputStream(SshString.readValue(in)), charset);
        }
        attrs.readExtended(in, charset);
        return attrs;
    }

    @Override
    public void writeTo(OutputStream out, String charset) throws IOException {
        SshUint32.writeIntTo(flags, out);
        SshByte.writeIntTo(fileType.getCode(), out);
        if (isSet(AttributePresenceFlags2.SIZE)) {
            SshUint64.writeLongTo(size, out);
        }
        if (isSet(AttributePresenceFlags2.OWNERGROUP)) {
            SshString.writeValue(owner, charset, out);
            SshString.writeValue(group, charset, out);
        }
        if (isSet(AttributePresenceFlags2.PERMISSIONS)) {
            SshUint32.writeIntTo(permissions, out);
        }
        boolean nsec = isSet(AttributePresenceFlags2.SUBSECOND_TIMES);
        writeTime(AttributePresenceFlags2.ACCESSTIME, atime, atimeNsec, nsec, out);
        writeTime(AttributePresenceFlags2.CREATETIME, createTime, createTimeNsec, nsec, out);
        writeTime(AttributePresenceFlags2.MODIFYTIME, mtime, mtimeNsec, nsec, out);
        if (isSet(AttributePresenceFlags2.ACL)) {
            SshString.writeValue(writeAcl(charset), out);
        }
        writeExtended(out, charset);
    }

    private void writeTime(int flag, long seconds, long nanos, boolean nsec, OutputStream out) throws IOException {
        if (isSet(flag)) {
            SshUint64.writeLongTo(seconds, out);
            if (nsec) {
                SshUint32.writeLongTo(nanos, out);
            }
        }
    }

    private static AclEntry[] readAcl(InputStream in, String charset) throws IOException {
        long count = SshUint32.readLongFrom(in);
        if (count > in.available()) {
            throw new IOException("ACL entry count out of range: " + count);
        }
        AclEntry[] entries = new AclEntry[(int) count];
        for (int i = 0; i < entries.length; i++) {
            int type = SshUint32.readIntFrom(in);
            int aceFlags = SshUint32.readIntFrom(in);
            AccessFlags mask = new AccessFlags(SshUint32.readIntFrom(in));
            entries[i] = new AclEntry(type, aceFlags, mask, SshString.readValue(in, charset));
        }
        return entries;
    }

    private byte[] writeAcl(String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SshUint32.writeIntTo(acl.length, out);
        for (AclEntry entry : acl) {
            SshUint32.writeIntTo(entry.getType(), out);
            SshUint32.writeIntTo(entry.getFlags(), out);
            SshUint32.writeIntTo(entry.getMask().getValue(), out);
            SshString.writeValue(entry.getWho(), charset, out);
        }
        return out.toByteArray();
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * @return the permissions, with the file type of the type field
     */
    @Override
    public FilePermissions getPermissions() {
        return new FilePermissions(permissions, fileType);
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Sets owner and group, which version 4 sends together.
     */
    public void setOwnerGroup(String owner, String group) {
        this.owner = owner;
        this.group = group;
        flags |= AttributePresenceFlags2.OWNERGROUP;
    }

    public long getAtimeNsec() {
        return atimeNsec;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreateTimeNsec() {
        return createTimeNsec;
    }

    public long getMtimeNsec() {
        return mtimeNsec;
    }

    public AclEntry[] getAcl() {
        return acl.clone();
    }

    public void setAcl(AclEntry[] acl) {
        this.acl = acl.clone();
        flags |= AttributePresenceFlags2.ACL;
    }

    @Override
    public String toString() {
        return "flags=0x" + Integer.toHexString(flags) + " type=" + fileType + " size=" + size + " owner=" + owner
            + " group=" + group + " permissions=" + getPermissions() + " atime=" + atime + " createtime="
            + createTime + " mtime=" + mtime + " acl=" + acl.length;
    }
}
