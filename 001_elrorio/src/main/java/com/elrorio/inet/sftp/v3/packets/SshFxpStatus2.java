/*
 * Extends the base SFTP status packet with a message and a language tag, both required to be
 * non-null. readFrom parses the id, the status code, the message and the tag in that order.
 * writeTo emits the superclass output followed by the message and the tag. toString joins the
 * superclass text with both strings.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.util.Check;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpStatus2 extends SshFxpStatus
{
    protected final String message;
    protected final String languageTag;

    public static int toStringCount = 0;

    public static SftpPacket readFrom(InputStream in, String encoding) throws IOException
    {
        // The id is read as a long and the status as an int, both through SshUint32, before the
        // two SSH strings that follow it.
        long id = SshUint32.readLongFrom(in);

        int status = SshUint32.readIntFrom(in);
        String message = SshString.readValue(in, encoding);
        String languageTag = SshString.readValue(in, encoding);

        // The id is not a constructor argument, so it is set on the finished object.
        SshFxpStatus2 result = new SshFxpStatus2(status, message, languageTag);
        result.setId(id);
        return result;
    }

    public SshFxpStatus2(int status, String message, String languageTag)
    {
        super(status);
        Check.notNull(message);
        Check.notNull(languageTag);

        this.message = message;
        this.languageTag = languageTag;
    }

    public String getMessage()
    {
        return message;
    }

    public String getLanguageTag()
    {
        return languageTag;
    }

    public void writeTo(OutputStream out, String encoding) throws IOException
    {
        // The message goes before the language tag, the same order readFrom reads them. Swapping
        // these two lines would exchange the two fields on a round trip.
        super.writeTo(out, encoding);
        SshString.writeValue(message, encoding, out);
        SshString.writeValue(languageTag, encoding, out);
    }

    private static final String[] lookupStrings;
    static
    {
        // The array is filled through a local variable, so the final field is assigned once,
        // already complete.
        String[] lookupStringsTmp = new String[2];
        lookupStringsTmp[0] = decode("");
        lookupStringsTmp[1] = decode("");
        lookupStrings = lookupStringsTmp;
    }

    /** XOR-decodes an obfuscated string constant. */
    private static String decode(String encoded)
    {
        // Each char is XORed with a key picked by its index modulo 5 from this class's own five
        // keys. For example, index 3 uses key 43 and index 8 also uses 43. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; chars.length > i; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public String toString()
    {
        int x = toStringCount;


        StringBuffer sb = new StringBuffer();

        // The superclass text comes first. Then lookupStrings[1] goes before the message and
        // lookupStrings[0] before the language tag, so the entries are used in reverse index
        // order.
        sb.append(super.toString()).append(
                lookupStrings[1]).append(message).append(
                lookupStrings[0]).append(languageTag).append(
                "");

        String toReturn = sb.toString();

        if (x != 0) Check.flag = !Check.flag;
        return toReturn;
    }

}
