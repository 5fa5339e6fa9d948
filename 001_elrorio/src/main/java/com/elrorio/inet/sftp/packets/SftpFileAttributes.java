package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.file.FilePermissions;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshUint64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * File attributes in the layout of SFTP versions 2 and 3:
 * <pre>
 *      uint32   flags
 *      uint64   size           present if flag SSH_FILEXFER_ATTR_SIZE
 *      uint32   uid            present if flag SSH_FILEXFER_ATTR_UIDGID
 *      uint32   gid            present if flag SSH_FILEXFER_ATTR_UIDGID
 *      uint32   permissions    present if flag SSH_FILEXFER_ATTR_PERMISSIONS
 *      uint32   atime          present if flag SSH_FILEXFER_ACMODTIME
 *      uint32   mtime          present if flag SSH_FILEXFER_ACMODTIME
 *      uint32   extended_count present if flag SSH_FILEXFER_ATTR_EXTENDED
 *      string   extended_type, string extended_data   (extended_count times)
 * </pre>
 */
public class SftpFileAttributes {

    public static boolean breakLoops;

    public static final int SIZE = 0x00000001;
    public static final int UIDGID = 0x00000002;
    public static final int PERMISSIONS = 0x00000004;
    public static final int ACMODTIME = 0x00000008;
    public static final int EXTENDED = 0x80000000;

    protected int flags;
    protected long size;
    protected int uid;
    protected int gid;
    protected int permissions;
    protected long atime;
    protected long mtime;
    protected final Map<String, byte[]> extended = new LinkedHashMap<String, byte[]>();

    public static SftpFileAttributes readFrom(InputStream in, String charset) throws IOException {
        SftpFileAttributes attrs = new SftpFileAttributes();
        attrs.flags = SshUint32.readIntFrom(in);
        if (attrs.isSet(SIZE)) {
            attrs.size = SshUint64.readLongFrom(in);
        }
        if (attrs.isSet(UIDGID)) {
            attrs.uid = SshUint32.readIntFrom(in);
            attrs.gid = SshUint32.readIntFrom(in);
        }
        if (attrs.isSet(PERMISSIONS)) {
            attrs.permissions = SshUint32.readIntFrom(in);
        }
        if (attrs.isSet(ACMODTIME)) {
            attrs.atime = SshUint32.readLongFrom(in);
            attrs.mtime = SshUint32.readLongFrom(in);
        }
        attrs.readExtended(in, charset);
        return attrs;
    }

    public void writeTo(OutputStream out, String charset) throws IOException {
        SshUint32.writeIntTo(flags, out);
        if (isSet(SIZE)) {
            SshUint64.writeLongTo(size, out);
        }
        if (isSet(UIDGID)) {
            SshUint32.writeIntTo(uid, out);
            SshUint32.writeIntTo(gid, out);
        }
        if (isSet(PERMISSIONS)) {
            SshUint32.writeIntTo(permissions, out);
        }
        if (isSet(ACMODTIME)) {
            SshUint32.writeLongTo(atime, out);
            SshUint32.writeLongTo(mtime, out);
        }
        writeExtended(out, charset);
    }

    protected void readExtended(InputStream in, String charset) throws IOException {
        if (isSet(EXTENDED)) {
            long count = SshUint32.readLongFrom(in);
            for (long i = 0; i < count; i++) {
                extended.put(SshString.readValue(in, charset), SshString.readValue(in));
            }
        }
    }

    protected void writeExtended(OutputStream out, String charset) throws IOException {
        if (isSet(EXTENDED)) {
            SshUint32.writeIntTo(extended.size(), out);
            for (Map.Entry<String, byte[]> entry : extended.entrySet()) {
                SshString.writeValue(entry.getKey(), charset, out);
                SshString.writeValue(entry.getValue(), out);
            }
        }
    }

    public boolean isSet(int flag) {
        return (flags & flag) == flag;
    }

    public int getFlags() {
        return flags;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        flags |= SIZE;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        flags |= UIDGID;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
        flags |= UIDGID;
    }

    /**
     * @return the permissions, with the file type their mode bits give (UNKNOWN where the server sent none)
     */
    public FilePermissions getPermissions() {
        return new FilePermissions(permissions);
    }

    public void setPermissions(FilePermissions permissions) {
        this.permissions = permissions.getMode();
        flags |= PERMISSIONS;
    }

    public long getAtime() {
        return atime;
    }

    public long getMtime() {
        return mtime;
    }

    public Map<String, byte[]> getExtended() {
        return extended;
    }

    @Override
    public String toString() {
        return "flags=0x" + Integer.toHexString(flags) + " size=" + size + " uid=" + uid + " gid=" + gid
            + " permissions=" + getPermissions() + " atime=" + atime + " mtime=" + mtime;
    }
}
