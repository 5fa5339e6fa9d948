/*
 * Runs real uploads and downloads end to end against an FtpTestServer serving a temporary remote
 * directory. Each test writes a site profile for that server, loads it into a controller whose
 * status listener is the local Queue, starts a task and waits on the queue's latch. The latch
 * opens on the first completed or failed report. The test then waits for the reporting thread to
 * end before it compares the bytes on disk and the reported progress with what was sent.
 */
package com.elrorio.ftpapplet.transfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.filetransfer.FtpTestServer;
import com.elrorio.ftpapplet.ActivityTracker;
import com.elrorio.ftpapplet.DownloadHandler;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FileSelection;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.UploadHandler;
import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.pgp.PgpTestMessages;
import com.elrorio.ftpapplet.table.FileInfo;
import com.elrorio.ftpapplet.table.LocalFileTask;
import com.elrorio.ftpapplet.table.ProgressSnapshot;
import com.elrorio.ftpapplet.table.RemoteFileTask;
import com.elrorio.ftpapplet.table.StatusListener;
import com.elrorio.ftpapplet.table.TextAreaPrintStream;
import com.elrorio.ftpapplet.table.TransferEntry;
import com.elrorio.ftpapplet.table.TransferTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Queued transfers run by TransferWorker against an FTP server on 127.0.0.1, with the transfer made by the FTP
 * factory from the site profile. The queue's table model can't be built (its column names come from the resource
 * bundle, which hidden strings keep from loading), so the test reads what the workers report to the controller's
 * queue and matches it to the task's row key as the queue does.
 */
class TransferWorkerTest {

    /**
     * Batch id every handler returns; the expected row key is TransferEntry(BATCH, task), so this
     * must be the id given by uploads() and downloads().
     */
    private static final long BATCH = 7;

    @TempDir
    Path dir;

    private FtpTestServer server;
    private File remote;
    private File local;
    /**
     * A new Queue for each test instance; its latch counts down once, so each test waits for
     * exactly one end of transfer.
     */
    private final Queue queue = new Queue();

    @BeforeEach
    void start() throws Exception {
        // Separate remote and local directories under the temporary directory, so a file that
        // shows up in either one can only have come from the transfer.
        remote = Files.createDirectories(dir.resolve("remote")).toFile();
        local = Files.createDirectories(dir.resolve("local")).toFile();
        server = new FtpTestServer(remote, null, false, null);
        // the browsing session holds a connection, so the client does not end when a transfer does
        ActivityTracker.adjustConnections(1);
    }

    @AfterEach
    void stop() {
        // Takes back the +1 from start, so the count stays balanced from one test to the next.
        ActivityTracker.adjustConnections(-1);
        server.close();
    }

    @Test
    void uploadReachesTheQueueAsFinishedWithItsProgress() throws Exception {
        byte[] data = bytes(200_000);
        File file = new File(local, "upload.bin");
        Files.write(file.toPath(), data);
        FileSelection selection = new FileSelection();
        selection.setFile(file);
        selection.setPath("/");
        LocalFileTask task = new LocalFileTask(selection, false, new TextAreaPrintStream(), controller(FtpTestServer.PASSWORD, new Properties()), uploads());

        // start returns at once; the transfer runs on a worker thread that reports to the Queue.
        task.start();

        // Up to thirty seconds for the worker to report its end, then up to ten for its thread to
        // finish, so the checks below see the files after the worker is done with them.
        assertTrue(queue.ended.await(30, TimeUnit.SECONDS));
        queue.worker.join(10000);
        assertFinished(task, data.length);
        // The server writes into remote, so the uploaded copy must match the local bytes exactly.
        assertArrayEquals(data, Files.readAllBytes(new File(remote, "upload.bin").toPath()));
    }

    @Test
    void downloadReachesTheQueueAsFinishedWithItsProgress() throws Exception {
        byte[] data = bytes(150_000);
        Files.write(new File(remote, "download.bin").toPath(), data);
        DownloadSource source = new DownloadSource("download.bin", "/", false, false);
        source.setLocalPath(new File(local, "download.bin").getAbsolutePath());
        // The size given here is the total that the progress must reach.
        source.setSize(data.length);
        RemoteFileTask task = new RemoteFileTask(source, new TextAreaPrintStream(), controller(FtpTestServer.PASSWORD, new Properties()), downloads(), false);

        task.start();

        assertTrue(queue.ended.await(30, TimeUnit.SECONDS));
        queue.worker.join(10000);
        assertFinished(task, data.length);
        assertArrayEquals(data, Files.readAllBytes(new File(local, "download.bin").toPath()));
        assertArrayEquals(new String[] {"download.bin"}, local.list(), "a site without PGP keys decrypts nothing");
    }

    @Test
    void downloadFromASiteWithPgpKeysIsDecryptedBesideIt() throws Exception {
        byte[] data = bytes(150_000);
        PGPSecretKeyRing keys = PgpTestMessages.keyRing("alice");
        File message = new File(remote, "download.bin.pgp");
        PgpTestMessages.encrypt(keys, keys, data, message);
        DownloadSource source = new DownloadSource("download.bin.pgp", "/", false, false);
        source.setLocalPath(new File(local, "download.bin.pgp").getAbsolutePath());
        // The size is that of the encrypted message, since that is what is downloaded and what the
        // progress must reach.
        source.setSize(message.length());
        RemoteFileTask task = new RemoteFileTask(source, new TextAreaPrintStream(),
                controller(FtpTestServer.PASSWORD, PgpTestMessages.siteKeys(dir, keys, keys, true)), downloads(), false);

        task.start();

        assertTrue(queue.ended.await(30, TimeUnit.SECONDS));
        queue.worker.join(10000);
        assertFinished(task, message.length());
        // the decryptor's hidden strings cut no extension, so it writes the download's name and "0";
        // the encrypted download is deleted as the profile asks
        assertArrayEquals(new String[] {"download.bin.pgp0"}, local.list());
        // The decrypted file holds the original random bytes, so decryption undid the encryption
        // done with the same key ring.
        assertArrayEquals(data, Files.readAllBytes(new File(local, "download.bin.pgp0").toPath()));
    }

    @Test
    void refusedLoginIsShownAsFailed() throws Exception {
        File file = new File(local, "upload.bin");
        Files.write(file.toPath(), bytes(1000));
        FileSelection selection = new FileSelection();
        selection.setFile(file);
        selection.setPath("/");
        LocalFileTask task = new LocalFileTask(selection, false, new TextAreaPrintStream(), controller("wrong", new Properties()), uploads());

        task.start();

        assertTrue(queue.ended.await(30, TimeUnit.SECONDS));
        queue.worker.join(10000);
        // A refused login still ends the task: exactly one failed report keyed to the task's row,
        // no completion, no progress at all, and nothing reached the server.
        assertTrue(queue.failed.size() == 1 && queue.failed.get(0).isSmallerSameFile(new TransferEntry(BATCH, task)));
        assertTrue(queue.completed.isEmpty());
        assertTrue(queue.progress.isEmpty());
        assertFalse(new File(remote, "upload.bin").exists());
    }

    /**
     * Checks a successful run as the queue sees it: one completion and no failure, keyed to the
     * row TransferEntry(BATCH, task), and a last progress snapshot for that row at the full size
     * and 100 percent.
     */
    private void assertFinished(TransferTask task, long size) {
        TransferEntry row = new TransferEntry(BATCH, task);
        assertEquals(1, queue.completed.size());
        assertTrue(queue.completed.get(0).isSmallerSameFile(row), "the finished key is the task's row");
        assertTrue(queue.failed.isEmpty());
        assertFalse(queue.progress.isEmpty());
        // Only the last snapshot is checked, since the earlier ones show the transfer partway.
        ProgressSnapshot last = queue.progress.get(queue.progress.size() - 1);
        assertTrue(last.getFileInfo().isSmallerSameFile(row));
        assertEquals(size, last.getTotal());
        assertEquals(size, last.getDone());
        assertEquals(100, last.getPercent());
    }

    /**
     * Writes a one-site profile file for the test server with the given password, adds the extra
     * keys (PGP settings in the decrypt test) to its properties, saves it and loads it into a new
     * controller under the name "site". Wrong passwords test the failed login.
     */
    private FtpAppletController controller(String password, Properties keys) throws Exception {
        ConnectionInfo site = server.site("ftp", password);
        Properties values = site.toProperties();
        // putAll lets the caller's keys add to or override the site's own properties; an empty
        // Properties leaves the profile plain.
        values.putAll(keys);
        File sites = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(sites);
        store.update(ConnectionInfo.fromProperties(values));
        store.save();
        FtpAppletController controller = new FtpAppletController();
        controller.setProfileName("site");
        controller.loadSettings(sites, false);
        // Every status the workers send goes to the Queue's lists.
        controller.setConnection(queue);
        return controller;
    }

    /**
     * Handlers that only give the batch id; submit and cancel do nothing, as the tasks here run
     * straight through.
     */
    private static UploadHandler uploads() {
        return new UploadHandler() {
            public long getId() {
                return BATCH;
            }

            public void submit(LocalFileTask task) {
            }

            public void cancel() {
            }
        };
    }

    private static DownloadHandler downloads() {
        return new DownloadHandler() {
            public long getId() {
                return BATCH;
            }

            public void submit(RemoteFileTask task) {
            }

            public void cancel() {
            }
        };
    }

    /**
     * Seeding Random with the length makes the same data on every run, so a failure can be
     * repeated.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        new Random(n).nextBytes(data);
        return data;
    }

    /** What the controller's queue is told. */
    private static class Queue implements StatusListener {
        /**
         * Copy-on-write lists, because the worker thread adds to them while the test thread reads
         * them after the latch opens.
         */
        final List<ProgressSnapshot> progress = new CopyOnWriteArrayList<>();
        final List<FileInfo> completed = new CopyOnWriteArrayList<>();
        final List<FileInfo> failed = new CopyOnWriteArrayList<>();
        /**
         * Opened by the first call to setCompleted or setFailed; a later report would still be
         * recorded but not waited for.
         */
        final CountDownLatch ended = new CountDownLatch(1);
        // the worker's thread: it lets the client's connection count go after reporting the end
        volatile Thread worker;

        public void log(String message) {
        }

        public void setProgress(ProgressSnapshot snapshot) {
            progress.add(snapshot);
        }

        public void setStatus(FileInfo key, String status) {
        }

        public void setCompleted(FileInfo key) {
            completed.add(key);
            // The thread is stored before the count goes down, so once await returns the test sees
            // it set.
            worker = Thread.currentThread();
            ended.countDown();
        }

        /**
         * setFailed with false is not recorded as a failure but still ends the wait.
         */
        public void setFailed(FileInfo key, boolean failed) {
            if (failed) {
                this.failed.add(key);
            }
            worker = Thread.currentThread();
            ended.countDown();
        }
    }
}
