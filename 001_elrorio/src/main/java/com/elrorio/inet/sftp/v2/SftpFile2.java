/*
 * Remote file handle for protocol version 2 that adds renaming on top of SftpFile. Its
 * constructors forward to SftpFile together with the owning SftpClient2. renameTo sends the
 * request through that client and then updates the stored path.
 */
package com.elrorio.inet.sftp.v2;

import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.util.Check;

import static com.elrorio.util.Check.check;

public class SftpFile2
    extends SftpFile
{

    // Instance Creation -------------------------------------------------------

    public SftpFile2( String path, SftpClient2 client )
    {
        super( path, client );
    }

    public SftpFile2( SftpFile2 parentDir, String childName, SftpClient2 client )
    {
        super( parentDir, childName, client );
    }


    // Protected Instance Creation ---------------------------------------------

    protected SftpFile2( SftpFile2 parentDir, String childName, SftpFileAttributes attrs, SftpClient2 client )
    {
        // Protected, so only subclasses and same-package code such as SftpClient2.getFile can
        // build a handle with attributes that are already known.
        super( parentDir, childName, attrs, client );
    }


    // Public Instance Methods -------------------------------------------------

    @Override
    public void renameTo( RemoteFile file )
        throws SftpException
    {
    	final boolean toggle = SftpClient2.toggle;
        check( file );
        // Only the target's path is used, so any SftpFile passes this check, not just an
        // SftpFile2.
        check( file instanceof SftpFile, FILE_TYPE_ERROR );
        String newPath = file.getPath();
        ((SftpClient2)client).rename( path, newPath );
        // The path is replaced only after rename returns; if rename throws SftpException, this
        // handle keeps its old path.
        path = newPath;
        if ( toggle ) Check.flag = !Check.flag;
    }


    // Private Class Variables -------------------------------------------------

    private static final String FILE_TYPE_ERROR;

    /**
     * Same per-index XOR scheme as in SftpClient2, with this class's own five keys cycling by
     * index mod 5.
     */
    static
    {
        // Decodes the message text
        char ac1[] = "".toCharArray();
        for ( int j = 0; j < ac1.length; j++ )
        {
            int key;
            switch ( j % 5 )
            {
                case 0: key = 15; break;
                case 1: key = 20; break;
                case 2: key = 3; break;
                case 3: key = 102; break;
                default: key = 54; break;
            }
            ac1[j] ^= key;
        }

        FILE_TYPE_ERROR = new String( ac1 ).intern();
    }
}
