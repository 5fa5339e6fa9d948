/*
 * Routes itself to download; FtpTransfer passes isAborted() as incomplete, and fires no event when
 * an IOException or a refused reply ends the download.
 */
package com.elrorio.filetransfer;

/**
 * Fired when a download has ended.
 */
public class FileTransferDownloadEvent extends FileTransferEvent {

    /**
     * @param incomplete true when the download was aborted or failed before its end.
     */
    public FileTransferDownloadEvent(Object source, String remoteName, String remoteDirectory, String localPath, long bytes, long elapsedMillis, boolean incomplete) {
        super(source);
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.download(this);
    }
}
