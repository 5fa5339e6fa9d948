/*
 * Adds symbolic-link operations to a version 2 file by casting the shared client to SftpClient3,
 * which every constructor here requires. createNewLink asks the server to make the link.
 * getLinkTarget reads the link text back and turns it into a file object.
 */
package com.elrorio.inet.sftp.v3;

import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v2.SftpFile2;
import com.elrorio.util.Check;

/**
 * A file of an SFTP version 3 server, which adds symbolic links.
 */
public class SftpFile3 extends SftpFile2 {

    public SftpFile3(String path, SftpClient3 client) {
        super(path, client);
    }

    public SftpFile3(SftpFile3 parentDir, String childName, SftpClient3 client) {
        super(parentDir, childName, client);
    }

    protected SftpFile3(SftpFile3 parentDir, String childName, SftpFileAttributes attrs, SftpClient3 client) {
        super(parentDir, childName, attrs, client);
    }

    /**
     * Makes <code>link</code> a new symbolic link that points to this file.
     */
    @Override
    public void createNewLink(RemoteFile link) throws SftpException {
        // The symlink call receives the link's path first and this file's path second.
        Check.notNull(link);
        ((SftpClient3) client).symlink(link.getPath(), path);
    }

    /**
     * @return the file this symbolic link points to; a relative target is taken from the link's directory
     */
    @Override
    public RemoteFile getLinkTarget() throws SftpException {
        String target = ((SftpClient3) client).readLink(path);
        // Example: for a link /a/b/l whose target is x, the target does not start with the
        // separator, so it is resolved as x inside /a/b, while a target of /etc/x is used as is.
        // An empty target takes the relative branch.
        if (target.length() > 0 && target.charAt(0) == PATH_SEPARATOR) {
            return client.getFile(target);
        }
        return client.getFile(getParentFile(), target);
    }
}
