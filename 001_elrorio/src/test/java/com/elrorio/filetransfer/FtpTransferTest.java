/*
 * Runs FtpTransfer against a local FtpTestServer rooted in one temporary folder, with the client's
 * local directory in a second one, so each test checks a transfer by reading the files on both
 * sides directly. start builds a new server and client for every test and registers a Recorder,
 * whose calls list later shows the progress events. The client does not connect until a test calls
 * connect. stop then disconnects the client and closes the server. The tests cover active and
 * passive listing, listing dates under a set time zone, resumed uploads and downloads, abort and
 * speed limit, directories, and the error replies the server gives.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpTransferTest {

    @TempDir
    Path remote;
    @TempDir
    Path local;

    private FtpTestServer server;
    private FtpTransfer transfer;
    private final FileTransferEventTest.Recorder events = new FileTransferEventTest.Recorder();

    @BeforeEach
    void start() throws Exception {
        server = new FtpTestServer(remote.toFile(), null, false, null);
        transfer = new FtpTransfer("127.0.0.1", FtpTestServer.USER, FtpTestServer.PASSWORD, server.port);
        transfer.setPassiveMode(true);
        transfer.setLocalDirectory(local.toFile());
        transfer.addListener(events);
    }

    @AfterEach
    void stop() throws Exception {
        transfer.disconnect();
        server.close();
    }

    /**
     * Fills the array with (i * 31 + 7) cut to a byte, so neighbouring bytes differ and a transfer
     * that drops or repeats data fails assertArrayEquals. For example, i = 0 gives 7, i = 1 gives
     * 38, and i = 9 gives 286, which is stored as 30. The pattern repeats every 256 bytes.
     */
    private static byte[] content(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    /**
     * Gathers the Enumeration from findRemoteFiles on the root into FileEntry objects. The
     * ".*\\.txt" call below shows that the pattern filters names as a regular expression.
     */
    private List<FileEntry> list(String pattern) throws FileTransferException {
        List<FileEntry> entries = new java.util.ArrayList<>();
        for (Object entry : Collections.list(transfer.findRemoteFiles("/", pattern))) {
            entries.add((FileEntry) entry);
        }
        return entries;
    }

    @Test
    void connectsAndListsInActiveMode() throws Exception {
        Files.createDirectory(remote.resolve("docs"));
        Files.write(remote.resolve("a.txt"), content(1234));
        transfer.setPassiveMode(false);
        transfer.setProxy("", 1080);

        transfer.connect();

        assertTrue(transfer.isConnected());
        // Keys the entries by name, so toMap would throw if the listing repeated a name.
        Map<String, FileEntry> entries = list(".*").stream().collect(Collectors.toMap(FileEntry::getName, e -> e));
        assertEquals(2, entries.size());
        assertTrue(entries.get("docs").isDirectory());
        assertFalse(entries.get("a.txt").isDirectory());
        assertEquals(1234, entries.get("a.txt").getSize());
        assertTrue(entries.get("a.txt").getDate() != null && entries.get("a.txt").isReadable());
        assertEquals(List.of("a.txt"), list(".*\\.txt").stream().map(FileEntry::getName).toList());

        transfer.disconnect();
        assertFalse(transfer.isConnected());
    }

    @Test
    void readsListingDatesInTheServersTimeZone() throws Exception {
        Files.write(remote.resolve("a.txt"), content(1));
        long modified = Files.getLastModifiedTime(remote.resolve("a.txt")).toMillis();
        transfer.setTimeZone(TimeZone.getTimeZone("UTC"));
        transfer.connect();
        Date utc = list(".*").get(0).getDate();
        transfer.disconnect();
        // Reads the same file's listing again as if the server clock ran at GMT+05:00.
        transfer.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
        transfer.connect();
        Date east = list(".*").get(0).getDate();

        assertTrue(Math.abs(utc.getTime() - modified) < 60000, utc + " for " + new Date(modified));
        // The same clock text read five hours further east names an instant five hours earlier, so
        // utc minus east is 5 × 3,600,000 = 18,000,000 ms.
        assertEquals(5 * 3600000L, utc.getTime() - east.getTime());
    }

    @Test
    void uploadsAndResumesAnUpload() throws Exception {
        byte[] bytes = content(50000);
        File file = local.resolve("up.bin").toFile();
        Files.write(file.toPath(), bytes);
        transfer.connect();

        transfer.resumeUploadAs(file, "up.bin", 0);
        assertArrayEquals(bytes, Files.readAllBytes(remote.resolve("up.bin")));
        assertTrue(events.calls.contains("progress 50000"));

        // The remote copy holds the first 20,000 bytes. Resuming at 20,000 must append the other
        // 30,000, so that both files end up identical.
        Files.write(remote.resolve("part.bin"), java.util.Arrays.copyOf(bytes, 20000));
        transfer.resumeUploadAs(file, "part.bin", 20000);
        assertArrayEquals(bytes, Files.readAllBytes(remote.resolve("part.bin")));
    }

    @Test
    void downloadsAndResumesADownload() throws Exception {
        byte[] bytes = content(40000);
        Files.write(remote.resolve("down.bin"), bytes);
        Files.write(local.resolve("down.bin"), java.util.Arrays.copyOf(bytes, 15000));
        transfer.connect();

        assertEquals(40000, transfer.getRemoteFileSize("down.bin"));
        transfer.resumeDownload("down.bin", 15000);
        assertArrayEquals(bytes, Files.readAllBytes(local.resolve("down.bin")));
        // A progress event reports 40000, the full file length, even though only the 25,000 bytes
        // after the offset crossed the connection.
        assertTrue(events.calls.contains("progress 40000"));
    }

    @Test
    void holdsToTheSpeedLimitAndStopsWhenAborted() throws Exception {
        Files.write(remote.resolve("big.bin"), content(1000000));
        Files.write(remote.resolve("small.bin"), content(16384));
        // This listener aborts once a progress event passes 16,384 bytes, which stops the
        // one-megabyte download early. It stays registered for small.bin, but that file is exactly
        // 16,384 bytes and never passes the count.
        transfer.addListener(new FileTransferEventTest.Recorder() {
            @Override
            public void progress(FileTransferProgressEvent e) {
                if (e.getBytes() > 16384) {
                    transfer.abort();
                }
            }
        });
        transfer.connect();

        transfer.resumeDownload("big.bin", 0);
        assertTrue(transfer.isAborted());
        assertTrue(local.resolve("big.bin").toFile().length() < 1000000);

        // Clears the abort flag that the first download left set, so the second download runs to
        // the end.
        transfer.clearAbort();
        transfer.setSpeedLimit(32768);
        long started = System.nanoTime();
        transfer.resumeDownload("small.bin", 0);
        // At 32,768 bytes per second, 16,384 bytes take 0.5 s. The check asks for only 0.4 s,
        // which leaves some slack.
        assertTrue(System.nanoTime() - started >= 400_000_000L, "16 KiB at 32 KiB/s take half a second");
        assertEquals(16384, local.resolve("small.bin").toFile().length());
    }

    @Test
    void makesEntersAndRemovesDirectories() throws Exception {
        transfer.connect();

        transfer.makeRemoteDirectoryIfAbsent("dir");
        transfer.makeRemoteDirectoryIfAbsent("dir");
        assertTrue(Files.isDirectory(remote.resolve("dir")));
        transfer.changeDirectory("dir");
        transfer.makeRemoteDirectoryIfAbsent("sub");
        transfer.changeDirectory("..");

        // Removes the child first, which leaves dir empty for its own removal.
        transfer.deleteRemoteDirectory("dir/sub");
        transfer.deleteRemoteDirectory("dir");
        assertFalse(Files.exists(remote.resolve("dir")));
    }

    @Test
    void refusesWhatTheServerRefuses() throws Exception {
        assertThrows(FileTransferException.class, () -> transfer.getRemoteFileSize("x"), "not connected");

        transfer.setPassword("wrong");
        FileTransferException refused = assertThrows(FileTransferException.class, transfer::connect);
        // 530 is the FTP reply for a failed login, and the exception message starts with the
        // server's reply code.
        assertTrue(refused.getMessage().startsWith("530"), refused.getMessage());
        assertFalse(transfer.isConnected());

        transfer.setPassword(FtpTestServer.PASSWORD);
        transfer.connect();
        assertThrows(FileTransferException.class, () -> transfer.deleteRemoteFile("missing"));
        assertThrows(FileTransferException.class, () -> transfer.resumeDownload("missing", 0));
        assertThrows(FileTransferException.class, () -> transfer.changeDirectory("missing"));
        assertThrows(FileTransferException.class, () -> transfer.deleteRemoteDirectory("missing"));
        Files.write(remote.resolve("file"), content(1));
        // A plain file already has this name, so the call throws instead of treating the directory
        // as present.
        assertThrows(FileTransferException.class, () -> transfer.makeRemoteDirectoryIfAbsent("file"));
    }
}
