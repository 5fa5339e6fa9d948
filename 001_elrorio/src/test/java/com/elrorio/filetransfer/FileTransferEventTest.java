/*
 * Holds the Recorder listener that transfer tests register to see which progress and TLS events
 * arrive, and in what order.
 */
package com.elrorio.filetransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener the transfer tests record events with: the progress a transfer reports (what the transfer
 * worker reads) and the TLS handshake. (The FTP and FTPS tests name it by this class.)
 */
class FileTransferEventTest {

    /** Records the bytes of each progress event and each completed handshake. */
    static class Recorder implements FileTransferListener {
        /**
         * One text per event in arrival order, either "progress" with the byte figure or "ssl";
         * tests compare against this list.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * The other callbacks do nothing, so calls holds only progress and handshake entries.
         */
        public void connected(FileTransferConnectedEvent e) { }
        public void disconnected(FileTransferDisconnectedEvent e) { }
        public void commandSent(FileTransferCommandEvent e) { }
        public void responseReceived(FileTransferResponseEvent e) { }
        public void changeDir(FileTransferChangeDirEvent e) { }
        public void createDir(FileTransferCreateDirEvent e) { }
        public void deleteDir(FileTransferDeleteDirEvent e) { }
        public void deleteFile(FileTransferDeleteFileEvent e) { }
        public void renameFile(FileTransferRenameFileEvent e) { }
        public void upload(FileTransferUploadEvent e) { }
        public void download(FileTransferDownloadEvent e) { }
        public void progress(FileTransferProgressEvent e) { calls.add("progress " + e.getBytes()); }
        public void sslHandshakeCompleted(SslHandshakeEvent e) { calls.add("ssl"); }
    }
}
