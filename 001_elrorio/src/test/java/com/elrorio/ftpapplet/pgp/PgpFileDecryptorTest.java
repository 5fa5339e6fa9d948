/*
 * Checks that PgpFileDecryptor.decryptAndVerify keeps no decrypted file when a download fails
 * verification. assertKeepsNoOutput writes an encrypted message into a downloads folder, then
 * builds a controller whose loaded profile holds the recipient's secret key and trusts the
 * recipient's own public key as signer. It then runs the decryptor on that file. The test passes
 * when the encrypted file remains as the folder's only file and a line logged through the
 * StatusListener contains the expected reason.
 */
package com.elrorio.ftpapplet.pgp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.table.FileInfo;
import com.elrorio.ftpapplet.table.ProgressSnapshot;
import com.elrorio.ftpapplet.table.StatusListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PgpFileDecryptor refusing a download signed by someone else or without its integrity check, with keys and a
 * message the test makes. Its output name comes from its hidden strings, so the test counts the files in the
 * download folder. A download decrypted through the queue is in TransferWorkerTest.
 */
class PgpFileDecryptorTest {

    private static final byte[] DATA = "the downloaded report\n".getBytes(StandardCharsets.UTF_8);

    @TempDir
    Path dir;

    @Test
    void keepsNoOutputWhenTheSignerIsNotTheGivenPublicKey() throws Exception {
        PGPSecretKeyRing alice = PgpTestMessages.keyRing("alice");
        // Signed by a second, unrelated key while only the recipient's own key is trusted, so the
        // signature check must fail.
        assertKeepsNoOutput(alice, PgpTestMessages.keyRing("mallory"), true, "not signed by");
    }

    @Test
    void keepsNoOutputWhenTheMessageHasNoIntegrityCheck() throws Exception {
        PGPSecretKeyRing alice = PgpTestMessages.keyRing("alice");
        // The signer and the trusted key match here, so the missing integrity packet is the only
        // reason left for refusing.
        assertKeepsNoOutput(alice, alice, false, "integrity");
    }

    // Alice downloads a message to her signed by the signer and refuses it, logging the reason.
    private void assertKeepsNoOutput(PGPSecretKeyRing alice, PGPSecretKeyRing signer, boolean integrity,
                                     String reason) throws Exception {
        File message = dir.resolve("downloads").resolve("report.txt.pgp").toFile();
        message.getParentFile().mkdirs();
        PgpTestMessages.encrypt(alice, signer, DATA, message, integrity);
        List<String> log = new ArrayList<>();

        // The profile asks for the encrypted file to be deleted after decrypting, so its survival
        // shows the refusal came before that step.
        PgpFileDecryptor.decryptAndVerify(controller(alice, alice, true, log),
                new DownloadSource(message.getName(), "/", false, false), message.getParentFile());

        assertTrue(message.exists(), "the encrypted download stays");
        // Counting files instead of looking for a name: one file left means nothing was written
        // beside the message.
        assertEquals(1, dir.resolve("downloads").toFile().listFiles().length);
        // Any logged line containing the reason passes; null entries are skipped before contains
        // is called.
        assertTrue(log.stream().anyMatch(line -> line != null && line.contains(reason)), log.toString());
    }

    private FtpAppletController controller(PGPSecretKeyRing secret, PGPSecretKeyRing trusted, boolean delete,
                                           List<String> log) throws Exception {
        // siteKeys writes both keys into the temp folder and returns the PGP properties; the name
        // is added so setProfileName can select this profile.
        Properties values = PgpTestMessages.siteKeys(dir, secret, trusted, delete);
        values.setProperty("name", "site");
        File sites = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(sites);
        store.update(ConnectionInfo.fromProperties(values));
        store.save();
        FtpAppletController controller = new FtpAppletController();
        controller.setProfileName("site");
        controller.loadSettings(sites, false);
        // Only log records anything; the progress and status callbacks stay empty because the test
        // checks just the logged reason.
        controller.setConnection(new StatusListener() {
            public void log(String message) {
                log.add(message);
            }

            public void setProgress(ProgressSnapshot snapshot) {
            }

            public void setStatus(FileInfo key, String status) {
            }

            public void setCompleted(FileInfo key) {
            }

            public void setFailed(FileInfo key, boolean failed) {
            }
        });
        return controller;
    }
}
