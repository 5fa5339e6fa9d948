/*
 * Adapts the version-3 SFTP client to protocol version 4. It adds the v4 attribute, name and
 * status packet readers to the inherited ones, creates SftpFile4 objects, and sends v4 forms of
 * the mkdir, stat, lstat, fstat, setstat, fsetstat and open requests through inherited helpers.
 * The stat, lstat and fstat requests carry the same attribute mask from getStatFlags. Attribute
 * arguments are cast to SftpFileAttributes2, so other attribute types fail with
 * ClassCastException.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.util.Check;
import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.file.OpenFlags;
import com.elrorio.inet.codec.connection.Connection;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v3.packets.SshFxpStatus2;
import com.elrorio.inet.sftp.v4.packets.AttributePresenceFlags2;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.sftp.v4.packets.SshFxpAttrs2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFsetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpLstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpMkdir2;
import com.elrorio.inet.sftp.v4.packets.SshFxpName2;
import com.elrorio.inet.sftp.v4.packets.SshFxpOpen2;
import com.elrorio.inet.sftp.v4.packets.SshFxpSetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpStat2;

import java.io.IOException;

public class SftpClient4 extends SftpClient3
{
    public static final int VERSION = 4;

    public SftpClient4(Connection connection, SftpConfiguration configuration)
            throws IOException
    {
        // The version is fixed at 4. Packet readers are registered before initProtocol runs.
        this(VERSION, connection, configuration);

        setupReader();
        initProtocol();
    }

    protected SftpClient4(int version, Connection connection, SftpConfiguration configuration)
            throws IOException
    {
        // Neither setupReader nor initProtocol is called here, so a subclass using this
        // constructor with another version must call them itself, as the public constructor does.
        super(version, connection, configuration);
    }

    protected void setupReader()
    {
        // The superclass registrations run first, then these three classes are mapped to their
        // type numbers.
        super.setupReader();

        registerPacket(SshFxpAttrs2.TYPE, SshFxpAttrs2.class);
        registerPacket(SshFxpName2.TYPE, SshFxpName2.class);
        registerPacket(SshFxpStatus2.TYPE, SshFxpStatus2.class);
    }

    public RemoteFile getFile(String path)
    {
        Check.notNull(path);

        return new SftpFile4(path, this);
    }

    public static boolean fileFlag = false;
    public RemoteFile getFile(RemoteFile parent, String name)
    {
        boolean f = fileFlag;

        Check.notNull(parent);
        Check.notNull(name);
        // The parent must be an SftpFile4, because the SftpFile4 constructor below takes that
        // type. Otherwise Check.isTrue reports it with lookupStrings[0].
        Check.isTrue(parent instanceof SftpFile4, lookupStrings[0]);

        SftpFile4 parent2 = (SftpFile4)parent;
        SftpFile4 file = new SftpFile4(parent2, name, this);
        if (Check.flag) fileFlag = !f;
        return file;
    }


    public RemoteFile getFile(RemoteFile parent, String name, SftpFileAttributes attributes)
    {
        boolean f = fileFlag;



        Check.notNull(parent);
        Check.notNull(name);
        Check.isTrue(parent instanceof SftpFile4, lookupStrings[0]);
        // A null attributes value also fails this check, because instanceof is false for null.
        Check.isTrue(attributes instanceof SftpFileAttributes2, lookupStrings[1]);

        SftpFile4 parent2 = (SftpFile4)parent;
        SftpFileAttributes2 attr = (SftpFileAttributes2)attributes;

        SftpFile4 file = new SftpFile4(parent2, name, attr, this);
        if (f) Check.flag = !Check.flag;
        return file;
    }


    public void mkdir(String path, SftpFileAttributes attributes)
            throws SftpException
    {
        // The cast lets a null pass through but throws ClassCastException for attributes of any
        // other type.
        sendStatusRequest(new SshFxpMkdir2(path, (SftpFileAttributes2)attributes));
    }

    public SftpFileAttributes stat(String path)
    throws SftpException
    {
        // Wraps the path and the mask from getStatFlags in a v4 stat packet. The inherited getStat
        // then sends it and returns the attributes.
        return getStat(new SshFxpStat2(path, getStatFlags()));
    }


    /**
     * Builds a new mask on every call naming four attributes: creation time, owner and group,
     * permissions, and size. The method is protected, and stat, lstat and fstat all use it, so an
     * override changes what all three request.
     */
    protected AttributePresenceFlags2 getStatFlags()
    {
        AttributePresenceFlags2 flags = new AttributePresenceFlags2();

        flags.setCreateTimePresent();
        flags.setOwnerGroupPresent();
        flags.setPermissionsPresent();
        flags.setSizePresent();

        return flags;
    }


    public SftpFileAttributes lstat(String path)
    throws SftpException
    {
        // Differs from stat only in the packet type; the same mask is sent.
        return getStat(new SshFxpLstat2(path, getStatFlags()));
    }


    public SftpFileAttributes fstat(byte[] handle)
    throws SftpException
    {
        // Identifies the file by an open handle instead of a path, with the same mask as stat.
        return getStat(new SshFxpFstat2(handle, getStatFlags()));
    }


    public void setStat(String path, SftpFileAttributes attributes)
    throws SftpException
    {
        // As in mkdir, attributes of a type other than SftpFileAttributes2 fail at the cast before
        // anything is sent.
        sendStatusRequest(new SshFxpSetstat2(path, (SftpFileAttributes2)attributes));
    }


    public void setFstat(byte[] handle, SftpFileAttributes attributes)
    throws SftpException
    {
        // Same cast rule as setStat, with a file handle in place of the path.
        sendStatusRequest(new SshFxpFsetstat2(handle, (SftpFileAttributes2)attributes));
    }


    public byte[] open(String path, OpenFlags openFlags, AccessFlags accessFlags, SftpFileAttributes attributes)
    throws SftpException
    {
        // Combines the open and access flags with the cast attributes into one v4 open packet. The
        // inherited open(SshFxpOpen2) sends it and returns the handle bytes.
        SshFxpOpen2 openPacket = new SshFxpOpen2(path, openFlags, accessFlags, (SftpFileAttributes2)attributes);

        return open(openPacket);
    }

    private static final String[] lookupStrings;
    static
    {
        // Both strings are built once, at class load, and used by the parent and attribute checks
        // in getFile.
        String[] lookupStringsTmp = new String[2];
        lookupStringsTmp[0] = decode("");
        lookupStringsTmp[1] = decode("");
        lookupStrings = lookupStringsTmp;
    }

    /** XOR-decodes an obfuscated string constant. */
    private static String decode(String encoded)
    {
        // Each char is XORed with one of five keys chosen by its index modulo 5. For example,
        // index 2 uses key 95 and index 6 uses key 79. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; chars.length > i; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
