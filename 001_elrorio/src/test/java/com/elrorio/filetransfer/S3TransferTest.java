/*
 * Runs an S3 transfer client against S3Proxy, which serves an in-memory jclouds blob store over
 * HTTP on a loopback port. The server starts once for the whole class. Before each test the bucket
 * is emptied by deleting and re-creating it, and a transfer rooted at /bucket, with the temporary
 * folder as its local directory, is connected. Tests act through the transfer and check the
 * results by listing, by reading local files, or by writing blobs straight into the store.
 */
package com.elrorio.filetransfer;

import com.amazonaws.ClientConfiguration;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class S3TransferTest {

    /**
     * Shared by all tests: the proxy serves this store's blobs, and each test resets its bucket
     * directly through it.
     */
    private static BlobStoreContext store;

    private static S3Proxy proxy;

    @TempDir
    File local;

    private S3Transfer transfer;

    @BeforeAll
    static void startServer() throws Exception {
        // The transient provider keeps blobs in memory only, and its credentials are separate from
        // the access and secret keys the proxy checks.
        store = ContextBuilder.newBuilder("transient").credentials("identity", "credential")
                .build(BlobStoreContext.class);
        // Port 0 lets the system pick a free port, and the tests read the chosen port from
        // proxy.getPort().
        proxy = S3Proxy.builder().blobStore(store.getBlobStore())
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "access", "secret")
                .endpoint(URI.create("http://127.0.0.1:0")).build();
        proxy.start();
        // The loop polls every 10 ms until the proxy reports STARTED, so no test connects before
        // then.
        while (!proxy.getState().equals("STARTED")) {
            Thread.sleep(10);
        }
    }

    @AfterAll
    static void stopServer() throws Exception {
        proxy.stop();
        store.close();
    }

    @BeforeEach
    void connect() throws Exception {
        BlobStore blobs = store.getBlobStore();
        // Deleting and re-creating the bucket drops blobs left by an earlier test, so each test
        // starts from an empty listing.
        blobs.deleteContainer("bucket");
        blobs.createContainerInLocation(null, "bucket");
        transfer = open("secret");
        transfer.setLocalDirectory(local);
        transfer.connect();
    }

    private S3Transfer open(String secret) throws FileTransferException {
        // The secret is a parameter so that one test can build a client the proxy must refuse;
        // us-east-1 is the region passed to the client.
        S3Transfer s3 = new S3Transfer("access", secret, new ClientConfiguration(), "us-east-1");
        s3.setEndpoint("http://127.0.0.1:" + proxy.getPort());
        // Makes /bucket the remote working folder, so relative remote names in the tests are keys
        // in that bucket.
        s3.changeDirectory("/bucket");
        return s3;
    }

    private File file(String name, String text) throws Exception {
        File file = new File(local, name);
        // Creates any missing parent folders, so names such as up/a.txt work.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private List<String> list(String directory) throws FileTransferException {
        List<String> names = new ArrayList<String>();
        // Each entry becomes a line such as "f a.txt 10", with "d" for a folder, and the lines are
        // sorted so the checks do not depend on listing order.
        for (Object entry : Collections.list(transfer.findRemoteFiles(directory, null))) {
            FileEntry e = (FileEntry) entry;
            names.add((e.isDirectory() ? "d " : "f ") + e.getName() + " " + e.getSize());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    void uploadsListsAndResumesADownloadWithARange() throws Exception {
        transfer.resumeUploadAs(file("a.txt", "0123456789"), "a.txt", 0);
        transfer.changeDirectory("docs");
        transfer.resumeUploadAs(file("b.txt", "inner"), "b.txt", 0);
        transfer.changeDirectory("..");

        // docs has no blob of its own, only the key docs/b.txt, and is expected as a folder of
        // size 0; listing "/" shows the bucket itself as a folder.
        assertEquals(List.of("d docs 0", "f a.txt 10"), list(""));
        assertEquals(List.of("f b.txt 5"), list("docs"));
        assertEquals(List.of("d bucket 0"), list("/"));

        // The local a.txt is overwritten with its first 5 bytes, so resuming from offset 5 must
        // append 56789 to restore all 10 bytes.
        File partial = file("a.txt", "01234");
        transfer.resumeDownload("a.txt", partial.length());
        assertEquals("0123456789", read(partial));
    }

    @Test
    void aDownloadWithTheDefaultLocalFolderLandsInTheWorkingFolder() throws Exception {
        transfer.resumeUploadAs(file("default-folder.txt", "data"), "default-folder.txt", 0);
        // fresh never gets a local directory, so the download is expected in the process's working
        // folder.
        File landed = new File("default-folder.txt").getAbsoluteFile();
        S3Transfer fresh = open("secret");
        fresh.connect();
        try {
            fresh.resumeDownload("default-folder.txt", 0);
            assertEquals("data", read(landed));
        } finally {
            // Both removals run whatever the outcome, clearing the file from the working folder
            // and from the filesystem root in case it landed there.
            landed.delete();
            new File("/default-folder.txt").delete();
        }
    }

    @Test
    void renameCopiesThenDeletesAndDeleteRemoves() throws Exception {
        transfer.resumeUploadAs(file("a.txt", "data"), "a.txt", 0);
        transfer.renameRemoteFile("a.txt", "b.txt");
        // Only b.txt, with the same 4 bytes, is left after the rename.
        assertEquals(List.of("f b.txt 4"), list(""));

        transfer.deleteRemoteFile("b.txt");
        assertEquals(List.of(), list(""));
    }

    @Test
    void foldersAreDownloadedByTheThreadAndDeletedWhole() throws Exception {
        transfer.createDirectory("docs");
        transfer.changeDirectory("docs");
        transfer.resumeUploadAs(file("x.txt", "x"), "x.txt", 0);
        transfer.createDirectory("sub");
        transfer.changeDirectory("sub");
        transfer.resumeUploadAs(file("y.txt", "yy"), "y.txt", 0);
        // The absolute path returns to the bucket root from docs/sub.
        transfer.changeDirectory("/bucket");

        File target = new File(local, "copy");
        target.mkdir();
        transfer.setLocalDirectory(target);
        // The whole docs tree, sub included, is expected to be recreated under target.
        transfer.downloadFolder("docs");
        assertEquals("x", read(new File(target, "docs/x.txt")));
        assertEquals("yy", read(new File(target, "docs/sub/y.txt")));

        // Deleting docs as a directory must fail while it still holds files; deleteFolder then
        // removes it with its contents, leaving the bucket empty.
        assertThrows(FileTransferException.class, () -> transfer.deleteRemoteDirectory("docs"));
        transfer.deleteFolder("docs");
        assertEquals(List.of(), list(""));
    }

    @Test
    void aKeyLeadingOutOfTheLocalDirectoryStopsTheFolderDownload() throws Exception {
        BlobStore blobs = store.getBlobStore();
        // Written straight into the store, bypassing the transfer. Under local/copy,
        // docs/../../escape.txt resolves to copy/docs, then copy, then local, so it would land at
        // local/escape.txt.
        blobs.putBlob("bucket", blobs.blobBuilder("docs/../../escape.txt").payload("x").build());

        File target = new File(local, "copy");
        target.mkdir();
        transfer.setLocalDirectory(target);
        assertThrows(FileTransferException.class, () -> transfer.downloadFolder("docs"));
        // The download must stop with an exception and write nothing at that resolved place
        // outside target.
        assertFalse(new File(local, "escape.txt").exists());
    }

    @Test
    void aFolderUploadThatFailsIsReported() throws Exception {
        file("up/a.txt", "a");
        // The folder holds one small file; only the thrown FileTransferException is checked, not
        // which step failed.
        assertThrows(FileTransferException.class, () -> transfer.uploadFolder(new File(local, "up")));
    }

    @Test
    void aWrongSecretIsRefused() throws Exception {
        // The proxy accepts only the secret set at startup, so connecting with another must throw.
        assertThrows(FileTransferException.class, () -> open("wrong").connect());
    }
}
