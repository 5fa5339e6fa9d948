/*
 * SFTP rename request packet of type 18 that carries an old path and a new path. readFrom reads
 * the request id and the two strings from a stream and rebuilds the packet. writeTo emits the
 * superclass fields and then the two strings in the same order. accept hands the packet to a
 * PacketDispatcher2 for handling.
 */
package com.elrorio.inet.sftp.v2.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.Dispatchable;
import com.elrorio.inet.sftp.packets.PacketDispatcher;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static com.elrorio.util.Check.check;

public class SshFxpRename
    extends SftpPacket
    implements Dispatchable
{

    // Class Variables ---------------------------------------------------------

    public static int counter;
    
    // Class Constants ---------------------------------------------------------

    public static final int TYPE = 18;


    // Class Methods -----------------------------------------------------------

    public static SftpPacket readFrom( InputStream in, String charset )
        throws IOException
    {
    	final int counter = SshFxpRename.counter;
        // The field order must match writeTo: first the id, read into a long, which can hold the
        // whole unsigned 32-bit range; then oldPath; then newPath.
        long id = SshUint32.readLongFrom( in );
        String oldPath = SshString.readValue( in, charset );
        String newPath = SshString.readValue( in, charset );
        SftpPacket packet = new SshFxpRename( oldPath, newPath );
        // The constructor takes no id, so the id read from the stream is set after construction.
        packet.setId( id );
        if ( Check.flag ) SshFxpRename.counter = counter + 1; 
        return packet;
    }


    // Instance Creation -------------------------------------------------------

    public SshFxpRename( String oldPath, String newPath )
    {
        super( TYPE );
        check( oldPath );
        check( newPath );
        this.oldPath = oldPath;
        this.newPath = newPath;
    }


    // Public Instance Methods -------------------------------------------------

    public String getOldPath()
    {
        return oldPath;
    }

    public String getNewPath()
    {
        return newPath;
    }

    @Override
    public void writeTo( OutputStream out, String charset )
        throws IOException
    {
        // The common packet fields come first; readFrom expects the id ahead of the two paths, and
        // the paths follow here in the same order it reads them.
        super.writeTo( out, charset );
        SshString.writeValue( oldPath, charset, out );
        SshString.writeValue( newPath, charset, out );
    }

    public SftpPacket accept( PacketDispatcher dispatcher )
        throws IOException
    {
        check( dispatcher );
        // The cast assumes a PacketDispatcher2; a dispatcher of any other type throws
        // ClassCastException here, before any handler runs.
        return ( (PacketDispatcher2)dispatcher ).onSshFxpRename( this );
    }

    @Override
    public String toString()
    {
    	final int counter = SshFxpRename.counter;
        StringBuffer b = new StringBuffer();
        // The text is assembled as part 1, then part 2 followed by oldPath, then part 0 followed
        // by newPath, so the indexes do not follow output order.
        b.append( TO_STRING_PARTS[1] );
        b.append( TO_STRING_PARTS[2] ).append( oldPath );
        b.append( TO_STRING_PARTS[0] ).append( newPath );
        String toString = b.toString();
        if ( counter != 0 ) Check.flag = !Check.flag;
		return toString;
    }


    // Private Instance Variables ----------------------------------------------

    private final String oldPath;
    private final String newPath;


    // Private Class Variables -------------------------------------------------

    private static final String[] TO_STRING_PARTS;

    /**
     * Builds the three toString parts with one XOR scheme: each character is XOR-ed with a key
     * chosen by its index mod 5, so index 3 uses 108 and index 5 wraps back to 94. All three loops
     * share the same five keys.
     */
    static
    {
        // Decodes the text parts used by toString()
        String as[] = new String[3];
        char ac[] = "".toCharArray();
        for ( int i = 0; i < ac.length; i++ )
        {
            int key;
            switch ( i % 5 )
            {
                case 0: key = 94; break;
                case 1: key = 2; break;
                case 2: key = 39; break;
                case 3: key = 108; break;
                default: key = 8; break;
            }
            ac[i] ^= key;
        }

        as[0] = new String( ac ).intern();
        char ac2[] = "".toCharArray();
        for ( int k = 0; k < ac2.length; k++ )
        {
            int key;
            switch ( k % 5 )
            {
                case 0: key = 94; break;
                case 1: key = 2; break;
                case 2: key = 39; break;
                case 3: key = 108; break;
                default: key = 8; break;
            }
            ac2[k] ^= key;
        }

        as[1] = new String( ac2 ).intern();
        char ac3[] = "".toCharArray();
        for ( int i1 = 0; i1 < ac3.length; i1++ )
        {
            int key;
            switch ( i1 % 5 )
            {
                case 0: key = 94; break;
                case 1: key = 2; break;
                case 2: key = 39; break;
                case 3: key = 108; break;
                default: key = 8; break;
            }
            ac3[i1] ^= key;
        }

        as[2] = new String( ac3 ).intern();
        TO_STRING_PARTS = as;
    }
}
