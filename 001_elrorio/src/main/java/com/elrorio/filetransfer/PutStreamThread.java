/*
 * Runs putMethod on the owning WebDavFileTransfer's connection in its own thread, reading from a
 * PipedInputStream while another thread writes the other end of the pipe. The stream is closed
 * once the call returns or fails.
 */
package com.elrorio.filetransfer;

import java.io.PipedInputStream;

import com.elrorio.util.StreamUtil;

/**
* Internal class for {@link com.elrorio.filetransfer.WebDavFileTransfer}.
*/
class PutStreamThread extends Thread {

    final String path;
    final PipedInputStream stream;
    /**
     * Passed unchanged to putMethod along with the path and stream.
     */
    final long length;
    final WebDavFileTransfer owner;
    PutStreamThread(final WebDavFileTransfer owner, final String path, final PipedInputStream stream, final long length)
    {
        this.owner = owner;
        this.path = path;
        this.stream = stream;
        this.length = length;
    }

    public void run() {
        try
        {
            owner.getConnection().putMethod(path, stream, length);
        }
        catch (Exception ex)
        {
            ; 
        }
        finally
        {
            StreamUtil.closeQuietly(stream);
        }
    }

}
