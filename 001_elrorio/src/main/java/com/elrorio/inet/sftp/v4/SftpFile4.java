/*
 * Exposes owner, group, creation time and ACL from version 4 attributes, which attributes() loads
 * on first use. Setting the owner or the group changes the cached attribute object and then calls
 * setAttributes. Each setter carries the other name along, because version 4 sends owner and group
 * together.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.file.AclEntry;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.v3.SftpFile3;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.util.Check;

/**
 * A file of an SFTP version 4 server, whose attributes name owner and group, carry a creation time and an access
 * control list.
 */
public class SftpFile4 extends SftpFile3 {

    public SftpFile4(String path, SftpClient4 client) {
        super(path, client);
    }

    public SftpFile4(SftpFile4 parentDir, String childName, SftpClient4 client) {
        super(parentDir, childName, client);
    }

    protected SftpFile4(SftpFile4 parentDir, String childName, SftpFileAttributes2 attrs, SftpClient4 client) {
        super(parentDir, childName, attrs, client);
    }

    @Override
    public String getOwner() throws SftpException {
        return attributes().getOwner();
    }

    @Override
    public void setOwner(String owner) throws SftpException {
        Check.notNull(owner);
        // Reads the current group so the update keeps it; setOwnerGroup also marks OWNERGROUP as
        // present.
        attributes().setOwnerGroup(owner, attributes().getGroup());
        setAttributes();
    }

    @Override
    public String getGroup() throws SftpException {
        return attributes().getGroup();
    }

    @Override
    public void setGroup(String group) throws SftpException {
        Check.notNull(group);
        attributes().setOwnerGroup(attributes().getOwner(), group);
        setAttributes();
    }

    @Override
    public long getCreationTime() throws SftpException {
        return attributes().getCreateTime();
    }

    @Override
    public AclEntry[] getAcl() throws SftpException {
        return attributes().getAcl();
    }

    @Override
    public void createNewDirectory() throws SftpException {
        // When something already exists at this path, the call returns without doing anything.
        if (exists()) {
            return;
        }
        // An empty version 4 attribute object has no flags set, so only the flags word and the
        // type byte go out.
        client.mkdir(path, new SftpFileAttributes2());
    }

    private SftpFileAttributes2 attributes() throws SftpException {
        // Loads attrs before use; the cast holds only if that object was built as
        // SftpFileAttributes2.
        ensureAttributesInit();
        return (SftpFileAttributes2) attrs;
    }
}
