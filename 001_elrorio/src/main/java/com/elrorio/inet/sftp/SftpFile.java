/*
 * Represents one remote path on an SFTP server and answers queries about it through the SftpClient
 * it was built with. File attributes are fetched lazily with lstat (falling back to stat) and
 * cached in attrs, so getters reuse the cached values until exists or a setter re-reads them.
 * Setters change the cached attributes, push them with setStat, then re-read them from the server.
 * Directory listing opens a handle, reads every batch of names, and wraps each entry as a child
 * file that already carries its listed attributes. Many extended attribute and link operations are
 * not served here and throw SftpException.
 */
package com.elrorio.inet.sftp;

import com.elrorio.util.Check;
import com.elrorio.inet.file.RemoteFileOutputStream;
import com.elrorio.inet.file.AclEntry;
import com.elrorio.inet.file.RandomAccessOption;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.file.RemoteFileFilter;
import com.elrorio.inet.file.RandomAccessMode;
import com.elrorio.inet.file.FilePermissions;
import com.elrorio.inet.file.RemoteFileSystem;
import com.elrorio.inet.file.FileType;
import com.elrorio.inet.file.RemoteRandomAccessFile;
import com.elrorio.inet.file.PatternFileFilter;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpStatus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * This class implements file oriented features of the <code>SFTP</code> protocol.
 */
public class SftpFile implements RemoteFile {

    protected static final char PATH_SEPARATOR = '/';
    protected static final String CURRENT_DIR = "";
    protected static final String PARENT_DIR = "";

    /**
     * Set only by the parent-based constructors; when null, getParentFile derives the parent from
     * the path string instead.
     */
    protected SftpFile parent = null;
    protected String path = null;
    /**
     * Null until the first attribute query; entries built from a directory listing start with the
     * listed attributes, so they need no extra round trip.
     */
    protected SftpFileAttributes attrs = null;

    /**
     * Every server operation on this file goes through this client, which also serves as its file
     * system.
     */
    protected final SftpClient client;

    private static final String[] messages = {
        "",
        "",
        "",
        ""
    };

    /**
     * Constructs a new instance of this class with the specified <code>path</code>.
     *
     * @param path path to the file
     * @param client the reference to a parent <code>SftpClient</code> object
     */
    public SftpFile(String path, SftpClient client) {
        Check.notNull(path);
        Check.notNull(client);

        this.path = path;
        this.client = client;

        initAbsolutePath();
    }

    /**
     * Constructs a new instance of this class with the specified <code>parent</code> and <code>name</code> as a parent
     * file and current filename.
     *
     * @param parent  parent file
     * @param name    current filename
     * @param client the reference to an <code>SftpClient</code> instance
     */
    public SftpFile(SftpFile parent, String name, SftpClient client) {
        this(parent, name, null, client);

        initAbsolutePath();
    }

    /**
     * Constructs a new instance of this class with the specified <code>parent</code>, <code>name</code> and
     * <code>attrs</code> as a parent file, current filename, and <code>SftpFileAttributes</code>.
     *
     * @param parent  parent file
     * @param name    current filename
     * @param attrs   <code>SftpFileAttributes</code> of this file.
     * @param client the reference to an <code>SftpClient</code> instance
     */
    protected SftpFile(SftpFile parent, String name, SftpFileAttributes attrs, SftpClient client) {
        Check.notNull(parent);
        Check.notNull(name);
        Check.notNull(client);

        this.parent = parent;

        // Joins parent path and name with exactly one separator: "/home" plus "a" gives "/home/a",
        // while "/" plus "a" gives "/a" rather than "//a".
        String parentPath = parent.getPath();
        this.path = parentPath + (parentPath.endsWith(String.valueOf(PATH_SEPARATOR)) ? name : PATH_SEPARATOR + name);
        this.attrs = attrs;

        this.client = client;
    }

    /**
     * Retrieves the simple name of file
     *
     * @return Return the simple name of file denoted by this abstract pathname
     */
    public String getFilename() {
        String path = getPath();
        // Takes the text after the last separator, so "/home/a.txt" yields "a.txt"; a path with no
        // separator is returned whole.
        int index = path.lastIndexOf(PATH_SEPARATOR);
        return (index >= 0) ?
            path.substring(index + 1) :
            path;
    }

    public String getPath() {
        return path;
    }

    public RemoteFile getParentFile() {
        // Returns the parent passed at construction when there is one; otherwise strips the last
        // segment, so "/home/a" asks the client for "/home".
        if (this.parent != null) {
            return this.parent;
        }
        String parentPath = getPath();
        int index = parentPath.lastIndexOf(PATH_SEPARATOR);
        parentPath = (index >= 0) ?
            parentPath.substring(0, index) :
            parentPath;
        return client.getFile(parentPath);
    }

    public FileType getType() throws SftpException {
        // Derived from the permission bits in the cached attributes, so it may trigger an
        // attribute fetch on first use.
        return getPermissions().getFileType();
    }

    public boolean isDirectory() throws SftpException {
        return getType() == FileType.DIRECTORY || getType() == FileType.SYMLINK && getFilename().indexOf(CURRENT_DIR) == -1;
    }

    public long getFilesize() throws SftpException {
        ensureAttributesInit();

        return attrs.getSize();
    }

    public String getOwner() throws SftpException {
        ensureAttributesInit();

        // Owner and group are numeric ids on the wire and are returned as decimal strings.
        return Integer.toString(attrs.getUid());
    }

    public void setOwner(String owner) throws SftpException {
        Check.notNull(owner);

        ensureAttributesInit();

        // The owner must be a decimal id string; a non-numeric value makes parseInt throw
        // NumberFormatException before anything is sent.
        attrs.setUid(Integer.parseInt(owner));
        // Pushes the whole cached attribute set, not just the uid, and then refreshes the cache
        // from the server.
        setAttributes();
    }

    public String getGroup() throws SftpException {
        ensureAttributesInit();

        return Integer.toString(attrs.getGid());
    }

    public void setGroup(String group) throws SftpException {
        Check.notNull(group);

        ensureAttributesInit();

        // Same rule as setOwner: the group must parse as a decimal gid.
        attrs.setGid(Integer.parseInt(group));
        setAttributes();
    }

    public FilePermissions getPermissions() throws SftpException {
        ensureAttributesInit();

        return attrs.getPermissions();
    }

    public String getPermission() throws SftpException {
        return getPermissions().toString();
    }

    public void setPermissions(FilePermissions permissions) throws SftpException {
        Check.notNull(permissions);

        ensureAttributesInit();

        attrs.setPermissions(permissions);
        setAttributes();
    }

    public long getAccessTime() throws SftpException {
        ensureAttributesInit();

        return attrs.getAtime();
    }

    public long getAccessTimeNsec() throws SftpException {
        // Nanosecond times and creation time are not offered by this class; these methods throw on
        // every call.
        throw new SftpException(messages[1]);
    }

    public long getCreationTime() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public long getCreationTimeNsec() throws SftpException {
        throw new SftpException(messages[1]);
    }

    public long getModificationTime() throws SftpException {
        ensureAttributesInit();

        return attrs.getMtime();
    }

    public long getModificationTimeNsec() throws SftpException {
        throw new SftpException(messages[1]);
    }

    public Date getDate() throws SftpException {
        // The modification time is in seconds and Date expects milliseconds, so 1000 seconds
        // becomes 1,000,000 ms.
        return new Date(getModificationTime() * 1000);
    }

    public String getTime() throws SftpException {
        // Returns milliseconds since the epoch as a decimal string, not a formatted date.
        return Long.toString(getDate().getTime());
    }

    public AclEntry[] getAcl() throws SftpException {
        // ACL access, DOS-style flags, links and renaming below are not supported here and throw
        // SftpException on every call.
        throw new SftpException(messages[0]);
    }

    public void setAcl(AclEntry[] acls) throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isReadOnly() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isSystem() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isHidden() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isCaseInsensitive() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isArchive() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public void setArchive(boolean archive) throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isEncrypted() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isCompressed() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isSparse() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isAppendOnly() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isImmutable() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public void setImmutable(boolean immutable) throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean isSync() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public void setSync(boolean sync) throws SftpException {
        throw new SftpException(messages[0]);
    }

    public boolean exists() throws SftpException {
        try {
            // Always re-fetches attributes, which also refreshes the cache; only a
            // RequestException escaping initAttributes, that is from the stat fallback, counts as
            // a missing file.
            initAttributes();
            return true;

        } catch (RequestException e) {
            return false;
        }
    }

    /**
     * Creates an empty file if this file does not exist yet.
     *
     * @throws SftpException if the file could not be created
     */
    public void createNewFile() throws SftpException {
        // An existing file is left untouched, so calling this twice is harmless.
        if (exists()) {
            return;
        }

        try {
            // The output stream's IOException is rewrapped as SftpException carrying only its
            // message.
            new RemoteFileOutputStream(this).close(); // opening and closing a stream creates the file

            initAbsolutePath();

        } catch (IOException e) {
            throw new SftpException(e.getMessage());
        }
    }

    public void createNewDirectory() throws SftpException {
        if (exists()) {
            return;
        }

        // Creates the directory with an empty attribute set, leaving its initial attributes to the
        // server.
        client.mkdir(path, new SftpFileAttributes());
        initAbsolutePath();
    }

    public void createNewLink(RemoteFile link) throws SftpException {
        throw new SftpException(messages[0]);
    }

    public void renameTo(RemoteFile destination) throws SftpException {
        Check.notNull(destination);

        throw new SftpException(messages[0]);
    }

    public void delete() throws SftpException {
        // The choice between rmdir and remove depends on the fetched attributes, so this may cost
        // a stat request first.
        if (isDirectory()) {
            client.rmdir(path);
        } else {
            client.remove(path);
        }
    }

    public void deleteRecursive() throws SftpException {
        if (isDirectory()) {
            // Deletes depth first: children must be gone before the directory itself can be
            // removed with rmdir.
            for (RemoteFile entry : listFiles()) {
                // The cast relies on the listed entries being SftpFile instances, which
                // convertToFiles obtains from client.getFile.
                SftpFile child = (SftpFile) entry;
                if (child.isDirectory()) {
                    child.deleteRecursive();
                } else {
                    child.delete();
                }
            }
            delete(); // now we can delete this folder
        } else {
            delete();
        }
    }

    public RemoteFile[] listFiles() throws SftpException {
        return listFiles(new PatternFileFilter(CURRENT_DIR));
    }

    public RemoteFile[] listFiles(RemoteFileFilter filter) throws SftpException {
        Check.notNull(filter);

        RemoteFile[] fileList;

        // The handle must be released; the finally block closes it even if reading or conversion
        // fails.
        byte[] dirHandle = client.opendir(path);
        try {
            List files;

            SftpName[] sftpNames;
            List namesList = new LinkedList();
            // The server returns names in batches; readdir yields null once the listing is
            // exhausted, and all batches are collected before filtering.
            while ((sftpNames = client.readdir(dirHandle)) != null) {
                namesList.addAll(Arrays.asList(sftpNames));
            }

            files = convertToFiles(namesList, filter);
            fileList = (RemoteFile[]) files.toArray(new RemoteFile[files.size()]);
        } finally {
            client.close(dirHandle);
        }
        return fileList;
    }

    public RemoteFile getLinkTarget() throws SftpException {
        throw new SftpException(messages[0]);
    }

    public RemoteRandomAccessFile getRandomAccessFile(RandomAccessMode mode, RandomAccessOption option) throws SftpException {
        Check.notNull(mode);
        Check.notNull(option);

        // Validation of the mode and option pairing, and opening the remote handle, are left to
        // SftpRandomAccessFile.
        return new SftpRandomAccessFile(this, mode, option);
    }

    public RemoteFileSystem getFileSystem() {
        return client;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        try {
            // Builds a listing-style line of permissions, owner, group, size and date; any failure
            // stops adding fields at that point.
            buffer.append(getPermission()).append(' ');
            buffer.append(getOwner()).append(' ');
            buffer.append(getGroup()).append(' ');
            buffer.append(getFilesize()).append(' ');

            SimpleDateFormat df = new SimpleDateFormat(messages[2]);
            df.setTimeZone(TimeZone.getTimeZone(messages[3]));
            buffer.append(df.format(getDate())).append(' ');

        } catch (Exception eIgnored) {

        } finally {
            // The filename is appended in finally, so even when attributes cannot be read the
            // result still names the file.
            buffer.append(getFilename());
        }
        return buffer.toString();
    }

    protected void initAbsolutePath() {

    }

    /**
     * Checks if attributes were initialized and if not so invokes <code>initAttributes</code> method to retrieve them.
     *
     * @throws SftpException thrown by {@link #initAttributes()}
     */
    protected void ensureAttributesInit() throws SftpException {
        // Cached attributes are reused as they are; use exists or a setter to force a re-read.
        if (this.attrs != null) {
            return;
        }

        initAttributes();
    }

    /**
     * Initializes attributes of this file.
     *
     * @throws SftpException thrown by either {@link SftpClient#lstat(String)} or {@link SftpClient#stat(String)}
     */
    protected void initAttributes() throws SftpException {
        try {
            // lstat describes a link itself rather than its target; stat is tried only when the
            // failure came back as a status response.
            this.attrs = client.lstat(path);

        } catch (RequestException e) {
            // For any other kind of failed request the exception is swallowed and attrs keeps its
            // previous value.
            if (e.getResponse() instanceof SshFxpStatus) {
                this.attrs = client.stat(path);
            }
        }
    }

    /**
     * Triggers <code>setStat()</code> method for this file.
     *
     * @throws SftpException thrown by {@link SftpClient#setStat(String, SftpFileAttributes)}
     */
    protected void setAttributes() throws SftpException {
        // Sends the cached attributes, which the caller has just modified, to the server.
        client.setStat(path, attrs);

        // re-read the attributes after they were set
        initAttributes();
    }

    protected List convertToFiles(List list, RemoteFileFilter filter) {
        List files = new ArrayList();
        for (SftpName name : (List<SftpName>) list) {
            // Each child is created through the client with the parent, decoded name and listed
            // attributes, so it starts with its attributes cached.
            RemoteFile file = client.getFile(this, name.getFileName(client.getCharset()), name.getAttrs());

            // skip current and parent directory entries
            if (!file.getFilename().equals(CURRENT_DIR)
                && !file.getFilename().equals(PARENT_DIR)
                && filter.accept(file)) {

                // Only entries that are neither the current nor the parent directory marker and
                // that pass the filter are kept, in listing order.
                files.add(file);
            }
        }
        return files;
    }

}
