/*
 * Version 2 SFTP client that extends the base client with factories for SftpFile2 handles and a
 * rename operation sent as an SshFxpRename request. The public constructor passes VERSION to the
 * superclass and then calls setupReader and initProtocol. The protected constructor skips both
 * calls so that a subclass can make them itself. File handles keep a reference to this client, and
 * SftpFile2.renameTo calls back into rename.
 */
package com.elrorio.inet.sftp.v2;

import com.elrorio.inet.codec.base.Codec;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v2.packets.SshFxpRename;
import com.elrorio.util.Check;

import java.io.IOException;

import static com.elrorio.util.Check.check;

public class SftpClient2
    extends SftpClient
{

    // Class Variables ---------------------------------------------------------

    public static boolean toggle;
	    
    // Class Constants ---------------------------------------------------------

    public static final int VERSION = 2;


    // Instance Creation -------------------------------------------------------

    public SftpClient2( final Codec codec, final SftpConfiguration configuration )
        throws IOException
    {
        // setupReader runs before initProtocol, and SftpClient3 keeps the same order in its own
        // constructor.
        super( VERSION, codec, configuration );
        setupReader();
        initProtocol();
    }

    // Instance Creation (Protected) -------------------------------------------

    protected SftpClient2( int version, Codec codec, SftpConfiguration configuration )
        throws IOException
    {
        // setupReader and initProtocol are left to the subclass constructor, as SftpClient3 does,
        // so they run once and only after the subclass is fully built.
        super( version, codec, configuration );
    }


    // Public Instance Methods -------------------------------------------------

    @Override
    public RemoteFile getFile( String path )
    {
        check( path );
        return new SftpFile2( path, this );
    }

    @Override
    public RemoteFile getFile( RemoteFile parent, String name )
    {
        check( parent );
        check( name );
        // The constructor below casts the parent to SftpFile2, so any other RemoteFile type is
        // stopped here with PARENT_TYPE_ERROR.
        check( parent instanceof SftpFile2, PARENT_TYPE_ERROR );
        return new SftpFile2( (SftpFile2)parent, name, this );
    }

    @Override
    public RemoteFile getFile( RemoteFile parent, String name, SftpFileAttributes attributes )
    {
    	final boolean toggle = SftpClient2.toggle;
        check( parent );
        
        check( name );
        check( parent instanceof SftpFile2, PARENT_TYPE_ERROR );
        // Same checks as the two-argument overload, but the new handle also gets the supplied
        // attributes.
        SftpFile2 file = new SftpFile2( (SftpFile2)parent, name, attributes, this );
        if ( Check.flag ) SftpClient2.toggle = !toggle; 
        return file;
    }

    /**
     * Sends one rename request carrying both paths through sendStatusRequest and returns nothing;
     * a failure surfaces as SftpException from that call.
     */
    public void rename( String oldPath, String newPath )
        throws SftpException
    {
    	SshFxpRename renameRequest = new SshFxpRename( oldPath, newPath );
        sendStatusRequest( renameRequest );
    }

    // Private Class Variables -------------------------------------------------

    private static final String PARENT_TYPE_ERROR;

    /**
     * Builds PARENT_TYPE_ERROR by XOR-ing each character with a key picked by its index mod 5, so
     * the keys repeat every five characters; index 7, for example, gives 7 % 5 = 2 and uses key
     * 105.
     */
    static
    {
        // Decodes the message text
        char ac[] = "".toCharArray();
        for ( int i = 0; i < ac.length; i++ )
        {
            int key;
            switch ( i % 5 )
            {
                case 0: key = 54; break;
                case 1: key = 12; break;
                case 2: key = 105; break;
                case 3: key = 59; break;
                default: key = 61; break;
            }
            ac[i] ^= key;
        }

        PARENT_TYPE_ERROR = new String( ac ).intern();
    }
}
