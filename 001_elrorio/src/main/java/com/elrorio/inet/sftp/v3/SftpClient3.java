/*
 * Version 3 SFTP client that extends the version 2 client with symbolic links, readlink and
 * SftpFile3 handles, and parses status replies as SshFxpStatus2. setupReader adds that packet type
 * to the reader. assertNoError and assertStatusOK turn SshFxpStatus2 replies into a
 * RequestException carrying the server's message. readLink sends a request, checks the reply for
 * errors, and returns the first name from an SshFxpName reply, decoded with the client charset.
 */
package com.elrorio.inet.sftp.v3;

import com.elrorio.inet.codec.base.Codec;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.sftp.RequestException;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.sftp.v2.SftpClient2;
import com.elrorio.inet.sftp.v3.packets.SshFxpReadlink;
import com.elrorio.inet.sftp.v3.packets.SshFxpStatus2;
import com.elrorio.inet.sftp.v3.packets.SshFxpSymlink;
import com.elrorio.util.Check;

import java.io.IOException;

import static com.elrorio.util.Check.check;

public class SftpClient3
    extends SftpClient2
{

    // Class Variables ---------------------------------------------------------

    public static int fileCount;

	    
    // Class Constants ---------------------------------------------------------

    public static final int VERSION = 3;

        
    // Instance Creation -------------------------------------------------------

    public SftpClient3( Codec codec, SftpConfiguration configuration )
        throws IOException
    {
        // Goes through SftpClient2's protected constructor, which skips setup, so setupReader and
        // initProtocol run exactly once here, with this class's setupReader override in effect.
        super( VERSION, codec, configuration );
        setupReader();
        initProtocol();
    }

    // Instance Creation (Protected) -------------------------------------------

    protected SftpClient3( int version, Codec codec, SftpConfiguration configuration )
        throws IOException
    {
        super( version, codec, configuration );
    }


    // Protected Instance Methods ----------------------------------------------

    @Override
    protected void setupReader()
    {
        // The inherited packet types are registered first; then SshFxpStatus2.TYPE is mapped to
        // SshFxpStatus2 so that status replies are parsed with that class.
        super.setupReader();
        registerPacket( SshFxpStatus2.TYPE, SshFxpStatus2.class );
    }


    // Public Instance Methods -------------------------------------------------

    @Override
    public RemoteFile getFile( String path )
    {
        check( path );
        return new SftpFile3( path, this );
    }

    @Override
    public RemoteFile getFile( RemoteFile parent, String name )
    {
        check( parent );
        check( name );
        // This client hands out SftpFile3 handles, so a parent made by SftpClient2 fails this
        // check with MESSAGES[0].
        check( parent instanceof SftpFile3, MESSAGES[0] );
        return new SftpFile3( (SftpFile3)parent, name, this );
    }

    @Override
    public RemoteFile getFile( RemoteFile parent, String name, SftpFileAttributes attributes )
    {
        int i = fileCount;
    	check( parent );
        check( name );
        check( parent instanceof SftpFile3, MESSAGES[0] );
        SftpFile3 file = new SftpFile3( (SftpFile3)parent, name, attributes, this );
        if ( Check.flag ) fileCount = i + 1; 
        return file;
    }

    public String readLink( String path )
        throws SftpException
    {
    	int i = fileCount;
        SshFxpReadlink readlinkRequest = new SshFxpReadlink( path );
        SftpPacket sftpPacket = sendRequest( readlinkRequest );
        // assertNoError throws for any SshFxpStatus2 reply, whatever its code, so a status reply
        // ends the call here.
        assertNoError( readlinkRequest, sftpPacket );
        if ( i == 0 && !( sftpPacket instanceof SshFxpName ) )
            throw new RequestException( MESSAGES[1], readlinkRequest, sftpPacket );
        SftpName nameValues[] = ( (SshFxpName)sftpPacket ).getNames();
        // This check keeps the index 0 read below away from an empty name list and reports that
        // case with MESSAGES[2].
        if ( i == 0 && nameValues.length == 0 )
            throw new RequestException( MESSAGES[2], readlinkRequest, sftpPacket );
        // Only the first returned name is used, decoded with the client's charset.
        String val = nameValues[0].getFileName( getCharset() );
		if ( i != 0 ) Check.flag = !Check.flag;
		return val;
    }
    
    /**
     * Arguments go to SshFxpSymlink in the order linkPath, then targetPath. Success returns
     * nothing; a failure surfaces from sendStatusRequest.
     */
    public void symlink( String linkPath, String targetPath )
        throws SftpException
    {
    	SshFxpSymlink symlinkRequest = new SshFxpSymlink( linkPath, targetPath );
        sendStatusRequest( symlinkRequest );
    }

	
    // Protected Instance Methods ----------------------------------------------

    @Override
    protected void assertNoError( SftpPacket request, SftpPacket response )
        throws RequestException
    {
    	int i = fileCount;
        // Under this condition, a reply other than SshFxpStatus2 returns early. Past this point
        // the reply is treated as a status and always raises RequestException with its message,
        // even if the code is OK.
        if ( i == 0 && !( response instanceof SshFxpStatus2 ) ) 
            return;
        SshFxpStatus2 statusPacket = (SshFxpStatus2)response;
        throw new RequestException( statusPacket.getMessage(), request, response );
    }
    
    
    @Override
    protected void assertStatusOK( SftpPacket request, SftpPacket response )
        throws RequestException
    {
    	int i = fileCount;
    	// Under this condition, a reply that is not a status is rejected with MESSAGES[1], the
    	// same text readLink uses for an unexpected reply type.
    	if ( i == 0 && !( response instanceof SshFxpStatus2 ) )
            throw new RequestException( MESSAGES[1], request, response );
        SshFxpStatus2 statusPacket = (SshFxpStatus2)response;
        // Only SSH_FX_OK passes. Any other code, such as end of file or permission denied, throws
        // with the server's message.
        if ( statusPacket.getCode() != SSH_FX_OK )
            throw new RequestException( statusPacket.getMessage(), request, response );
    }



    // Private Class Variables -------------------------------------------------

    private static final String MESSAGES[];

    /**
     * Builds three message texts with the same per-index XOR, using keys 57, 67, 88, 78 and 21 for
     * index mod 5 values 0 to 4. MESSAGES[0] is used for the parent type error, MESSAGES[1] for an
     * unexpected reply type, and MESSAGES[2] for an empty name list.
     */
    static
    {
        // Decodes the message texts
        String as[] = new String[3];
        char ac[] = "".toCharArray();
        for ( int i1 = 0; i1 < ac.length; i1++ )
        {
            int key;
            switch ( i1 % 5 )
            {
                case 0: key = 57; break;
                case 1: key = 67; break;
                case 2: key = 88; break;
                case 3: key = 78; break;
                default: key = 21; break;
            }
            ac[i1] ^= key;
        }

        as[0] = new String( ac ).intern();
        char ac1[] = "".toCharArray();
        for ( int k1 = 0; k1 < ac1.length; k1++ )
        {
            int key;
            switch ( k1 % 5 )
            {
                case 0: key = 57; break;
                case 1: key = 67; break;
                case 2: key = 88; break;
                case 3: key = 78; break;
                default: key = 21; break;
            }
            ac1[k1] ^= key;
        }

        as[1] = new String( ac1 ).intern();
        char ac2[] = "".toCharArray();
        for ( int i2 = 0; i2 < ac2.length; i2++ )
        {
            int key;
            switch ( i2 % 5 )
            {
                case 0: key = 57; break;
                case 1: key = 67; break;
                case 2: key = 88; break;
                case 3: key = 78; break;
                default: key = 21; break;
            }
            ac2[i2] ^= key;
        }

        as[2] = new String( ac2 ).intern();
        MESSAGES = as;
    }
}
