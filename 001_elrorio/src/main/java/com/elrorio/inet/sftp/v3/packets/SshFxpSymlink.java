/*
 * Represents an SFTP symlink request, type 20, carrying a link path and a target path, both
 * required to be non-null. readFrom parses the id and the two paths from a stream. writeTo writes
 * the paths after the superclass output. accept hands the packet to a PacketDispatcher3, whose
 * onSshFxpSymlink result becomes the return value.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.util.Check;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.Dispatchable;
import com.elrorio.inet.sftp.packets.PacketDispatcher;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpSymlink extends SftpPacket implements Dispatchable
{
    public static final int TYPE = 20;
    private final String    linkPath;
    private final String    targetPath;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException
    {
        long id = SshUint32.readLongFrom(in);
        // The link path is read before the target path. writeTo emits them in that same order, so
        // the two paths round-trip without being swapped.
        String linkPath = SshString.readValue(in, encoding);
        String targetPath = SshString.readValue(in, encoding);

        SshFxpSymlink result = new SshFxpSymlink(linkPath, targetPath);
        // The constructor has no id parameter, so the id parsed above is applied here.
        result.setId(id);
        return result;
    }

    public SshFxpSymlink(String linkPath, String targetPath)
    {
        super(TYPE);
        Check.notNull(linkPath);
        Check.notNull(targetPath);

        this.linkPath = linkPath;
        this.targetPath = targetPath;
    }

    public String getLinkPath()
    {
        return linkPath;
    }

    public String getTargetPath()
    {
        return targetPath;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException
    {
        super.writeTo(out, encoding);
        // The order matters here: a reader using readFrom takes the first string as the link path
        // and the second as the target.
        SshString.writeValue(linkPath, encoding, out);
        SshString.writeValue(targetPath, encoding, out);
    }

    public SftpPacket accept(PacketDispatcher worker) throws IOException
    {
        Check.notNull(worker);

        // Only a PacketDispatcher3 works here; any other dispatcher type causes a
        // ClassCastException at this cast.
        PacketDispatcher3 w = (PacketDispatcher3)worker;
        return w.onSshFxpSymlink(this);
    }

    private static final String[] lookupStrings;
    static
    {
        // The three strings are built once, at class load, and the final field is assigned only
        // when the array is full.
        String[] lookupStringsTmp = new String[3];
        lookupStringsTmp[0] = decode("");
        lookupStringsTmp[1] = decode("");
        lookupStringsTmp[2] = decode("");
        lookupStrings = lookupStringsTmp;
    }

    /** XOR-decodes an obfuscated string constant. */
    private static String decode(String encoded)
    {
        // The key depends on the index modulo 5. For example, index 4 falls to the default key 58,
        // and index 5 wraps back to key 20.
        char[] chars = encoded.toCharArray();
        for (int i = 0; chars.length > i; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public String toString()
    {
        int x = SshFxpStatus2.toStringCount;


        StringBuffer sb = new StringBuffer();

        // The text is lookupStrings[1] followed by lookupStrings[2] as a prefix, then the link
        // path, then lookupStrings[0] between it and the target path.
        sb.append(
                lookupStrings[1]).append(
                lookupStrings[2]).append(linkPath).append(
                lookupStrings[0]).append(targetPath);

        String toReturn = sb.toString();

        if (Check.flag) SshFxpStatus2.toStringCount = x + 1;

        return toReturn;
    }

}
