package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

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

    @Test
    void eachEventReachesItsOwnListenerMethod() {
        Object source = new Object();
        FileTransferEvent[] events = {
            new FileTransferConnectedEvent(source, "host"),
            new FileTransferCommandEvent(source, "LIST"),
            new FileTransferResponseEvent(source, "226"),
            new FileTransferChangeDirEvent(source, "/a"),
            new FileTransferCreateDirEvent(source, "b", "/a"),
            new FileTransferDeleteDirEvent(source, "b", "/a"),
            new FileTransferDeleteFileEvent(source, "f", "/a"),
            new FileTransferRenameFileEvent(source, "f", "g", "/a"),
            new FileTransferProgressEvent(source, "g", "/a", "/tmp/g", 0, 5, 5, 10),
            new FileTransferUploadEvent(source, "g", "/a", "/tmp/g", 10, 3),
            new FileTransferDownloadEvent(source, "g", "/a", "/tmp/g", 4, 3, true),
            new SslHandshakeEvent(source, null),
            new FileTransferDisconnectedEvent(source, "host"),
        };
        Recorder recorder = new Recorder();
        for (FileTransferEvent event : events) {
            event.accept(recorder);
            assertEquals(source, event.getSource());
        }
        assertEquals(List.of("connected host", "command LIST", "response 226", "changeDir /a", "createDir b", "deleteDir b",
                "deleteFile f", "rename f>g", "progress 5/10", "upload 10", "download 4 true", "ssl", "disconnected host"), recorder.calls);
    }
}
