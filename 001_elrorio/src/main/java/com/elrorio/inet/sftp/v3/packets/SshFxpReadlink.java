/*
 * Represents an SFTP readlink request, type 19, that carries one path, which must not be null.
 * readFrom builds the packet from a stream, writeTo writes it back out after the superclass's
 * output, and accept passes it to a version-3 dispatcher, whose handler produces the returned
 * packet.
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

public class SshFxpReadlink extends SftpPacket implements Dispatchable
{
    public static final int TYPE = 19;
    private final String    path;

    /**
     * Fields are read in wire order: the request id through SshUint32.readLongFrom into a long,
     * then the path as an SSH string in the given encoding.
     */
    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException
    {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readValue(in, encoding);

        SshFxpReadlink result = new SshFxpReadlink(path);
        // The constructor takes only the path, so the id read above is set afterwards.
        result.setId(id);
        return result;
    }

    public SshFxpReadlink(String path)
    {
        super(TYPE);
        Check.notNull(path);

        this.path = path;
    }


    public String getPath()
    {
        return path;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException
    {
        // The superclass output is written first; the path is the only field this class adds after
        // it.
        super.writeTo(out, encoding);
        SshString.writeValue(path, encoding, out);
    }

    public SftpPacket accept(PacketDispatcher worker) throws IOException
    {
        Check.notNull(worker);

        // The cast requires a PacketDispatcher3, and any other PacketDispatcher makes it throw
        // ClassCastException. The handler's result is returned as is.
        PacketDispatcher3 w = (PacketDispatcher3)worker;
        return w.onSshFxpReadlink(this);
    }

    private static final String lookupString;
    static
    {
        // Computed once, when the class is loaded, and then shared by every toString call.
        lookupString = decode("");
    }

    /** XOR-decodes an obfuscated string constant. */
    private static String decode(String encoded)
    {
        // Each char is XORed with a key chosen by its index modulo 5, so the keys repeat every
        // five chars. For example, index 7 gives 7 % 5 = 2 and uses key 38. The resulting string
        // is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; chars.length > i; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public String toString()
    {
        // Prefixes the path with the class-level string.
        return lookupString + path;
    }
}
