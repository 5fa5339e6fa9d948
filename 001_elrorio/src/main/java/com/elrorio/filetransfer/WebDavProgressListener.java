/*
 * Turns each commons-httpclient progress event into a FileTransferProgressEvent fired on the
 * owning transfer. It passes the event's byte count, the remote path and zero in two places. The
 * transfer's currentFile is read at the moment of each event for the name, local path and length,
 * so currentFile must already point to the file being sent before progress is reported.
 */
package com.elrorio.filetransfer;

import org.apache.commons.httpclient.methods.ProgressEvent;
import org.apache.commons.httpclient.methods.ProgressListener;

/**
 * Internal class for {@link WebDavFileTransfer}.
 */
class WebDavProgressListener implements ProgressListener {

    final String remotePath;
    final WebDavFileTransfer transfer;

    WebDavProgressListener(WebDavFileTransfer transfer, String remotePath)
    {
        this.transfer = transfer;
        this.remotePath = remotePath;
    }

    public void progress(ProgressEvent event) {
        transfer.fireEvent(new FileTransferProgressEvent(transfer,
                transfer.currentFile.getName(), remotePath,
                transfer.currentFile.getAbsolutePath(), 0,
                event.getBytes(), 0, transfer.currentFile.length()));
    }


}
