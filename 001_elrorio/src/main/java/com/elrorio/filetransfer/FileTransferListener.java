/*
 * One method per event class, with no defaults, so an implementer supplies all thirteen. fireEvent
 * calls them synchronously on the firing thread, for instance a DirectoryTransferThread, so a slow
 * progress handler slows the copy loop that fired it.
 */
package com.elrorio.filetransfer;

import java.util.EventListener;

/**
 * Receives the events a {@link FileTransfer} fires while it works.
 */
public interface FileTransferListener extends EventListener {

    void connected(FileTransferConnectedEvent e);

    void disconnected(FileTransferDisconnectedEvent e);

    void commandSent(FileTransferCommandEvent e);

    void responseReceived(FileTransferResponseEvent e);

    void changeDir(FileTransferChangeDirEvent e);

    void createDir(FileTransferCreateDirEvent e);

    void deleteDir(FileTransferDeleteDirEvent e);

    void deleteFile(FileTransferDeleteFileEvent e);

    void renameFile(FileTransferRenameFileEvent e);

    void upload(FileTransferUploadEvent e);

    void download(FileTransferDownloadEvent e);

    void progress(FileTransferProgressEvent e);

    void sslHandshakeCompleted(SslHandshakeEvent e);
}
