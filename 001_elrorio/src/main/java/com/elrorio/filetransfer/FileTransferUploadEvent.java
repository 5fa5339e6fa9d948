/*
 * Routes itself to upload; FtpTransfer fires it only when an upload ends without abort, giving the
 * bytes sent past the offset and the elapsed milliseconds.
 */
package com.elrorio.filetransfer;

/**
 * Fired when an upload has ended.
 */
public class FileTransferUploadEvent extends FileTransferEvent {

    /**
     * @param bytes the bytes written, or -1 when the upload failed.
     */
    public FileTransferUploadEvent(Object source, String remoteName, String remoteDirectory, String localPath, long bytes, long elapsedMillis) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.upload(this);
    }
}
