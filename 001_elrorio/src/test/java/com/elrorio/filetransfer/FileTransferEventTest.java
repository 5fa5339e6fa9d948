package com.elrorio.filetransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener the transfer tests record events with: one line per event reaching its own listener method.
 * (The FTP and FTPS tests name it by this class.)
 */
class FileTransferEventTest {

    /** Records which listener method each event reached. */
    static class Recorder implements FileTransferListener {
        final List<String> calls = new ArrayList<>();

        public void connected(FileTransferConnectedEvent e) { calls.add("connected " + e.getHost()); }
        public void disconnected(FileTransferDisconnectedEvent e) { calls.add("disconnected " + e.getHost()); }
        public void commandSent(FileTransferCommandEvent e) { calls.add("command " + e.getCommand()); }
        public void responseReceived(FileTransferResponseEvent e) { calls.add("response " + e.getResponse()); }
        public void changeDir(FileTransferChangeDirEvent e) { calls.add("changeDir " + e.getDirectory()); }
        public void createDir(FileTransferCreateDirEvent e) { calls.add("createDir " + e.getName()); }
        public void deleteDir(FileTransferDeleteDirEvent e) { calls.add("deleteDir " + e.getName()); }
        public void deleteFile(FileTransferDeleteFileEvent e) { calls.add("deleteFile " + e.getName()); }
        public void renameFile(FileTransferRenameFileEvent e) { calls.add("rename " + e.getFrom() + ">" + e.getTo()); }
        public void upload(FileTransferUploadEvent e) { calls.add("upload " + e.getBytes()); }
        public void download(FileTransferDownloadEvent e) { calls.add("download " + e.getBytes() + " " + e.isIncomplete()); }
        public void progress(FileTransferProgressEvent e) { calls.add("progress " + e.getBytes() + "/" + e.getTotalBytes()); }
        public void sslHandshakeCompleted(SslHandshakeEvent e) { calls.add("ssl"); }
    }
}
