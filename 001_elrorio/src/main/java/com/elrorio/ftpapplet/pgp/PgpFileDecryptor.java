/*
 * Decrypts a downloaded file with the secret and public key rings named in the controller's
 * connection info, writing the result next to the input and logging each step to the connection.
 * findOutputFile picks the output path and calls uniqueFile to avoid overwriting an existing file.
 * The static enabled flag changes the flow: when set, decryption and input deletion are skipped
 * and each call flips Check.toggled at the end. On failure the error is logged and, when not
 * enabled, a partly written output file is removed.
 */
package com.elrorio.ftpapplet.pgp;

import com.elrorio.pgp.PgpException;
import com.elrorio.pgp.PgpProcessor;
import com.elrorio.pgp.PgpService;
import com.elrorio.pgp.bc.BouncyCastlePgpService;
import com.elrorio.util.Check;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FtpAppletController;

import java.io.File;
import java.io.FileInputStream;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;

/**
 * <code>PgpFileDecryptor</code> provides services for PGP decryption.
 */
public class PgpFileDecryptor {

    /**
     * When true, decryption, input deletion and output clean-up are skipped, and findOutputFile
     * returns the cut path without making it unique.
     */
    public static boolean enabled;

    /**
     * Log texts decoded at class initialization; index 3 is logged on any failure and index 5
     * after input deletion.
     */
    private static final String[] messages;

    static {
        messages = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    }

    public static void decryptAndVerify(FtpAppletController controller, DownloadSource downloadSource, File downloadDirectory) {
        boolean error = false;
        File outputFile = null;

        try {
            ConnectionInfo info = controller.getConnectionInfo();
            PgpService pgpService = new BouncyCastlePgpService();

            PGPSecretKeyRing ring = null;
            PGPPublicKeyRing pubRing = null;

            // Each key ring is read from an ASCII-armored file only when the connection info says
            // one is configured; otherwise null is passed to the processor.
            if (info.hasSecretKey()) {
                ring = new PGPSecretKeyRing(new ArmoredInputStream(new FileInputStream(new File(info.getSecretKeyFile()))), new BcKeyFingerprintCalculator());
            }

            if (info.hasPublicKey()) {
                pubRing = new PGPPublicKeyRing(new ArmoredInputStream(new FileInputStream(new File(info.getPublicKeyFile()))), new BcKeyFingerprintCalculator());
            }

            if (ring != null) {
                controller.getConnection().log(messages[0]);
            }

            if (pubRing != null) {
                controller.getConnection().log(messages[2]);
            }

            // The passphrase is passed as a char array, read from the connection info.
            PgpProcessor processor = pgpService.createProcessor(ring, info.getPassphrase().toCharArray(), pubRing);
            // The input is the downloaded file, rebuilt from the download directory and the
            // source's file name.
            File inputFile = new File(downloadDirectory.getAbsolutePath() + File.separator + downloadSource.getFileName());
            outputFile = findOutputFile(inputFile, info);
            // A null output path means no marker was found in the name, so the method ends without
            // decrypting.
            if (!enabled) {
                if (outputFile == null) {
                    return;
                }
                processor.decrypt(inputFile, outputFile);
                controller.getConnection().log(messages[4] + inputFile.getAbsolutePath() + messages[1] + outputFile.getAbsolutePath());
            }

            // When not enabled and deletion is not requested, the method ends here; otherwise the
            // success message follows a successful delete.
            boolean result = info.isDeleteAfterDecrypt();
            if (!enabled) {
                if (!result) {
                    return;
                }
                result = inputFile.delete();
            }

            if (result) {
                controller.getConnection().log(messages[5]);
            }
        } catch (PgpException be) {
            be.printStackTrace();
            error = true;
            controller.getConnection().log(be.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            controller.getConnection().log(e.getMessage());
            error = true;
        }

        // Removes the output file so a failed decryption leaves no partial result behind.
        if (error) {
            controller.getConnection().log(messages[3]);
            if (!enabled) {
                if (outputFile == null) {
                    return;
                }
            }
            if (outputFile.exists() && !enabled) {
                outputFile.delete();
            }
        }

        // Flips once per call, whether or not an error occurred.
        if (enabled) {
            Check.toggled = !Check.toggled;
        }
    }

    /**
     * Cuts the input path at the last occurrence of the marker string, keeping the part before it
     * as the output path.
     */
    private static File findOutputFile(File inputFile, ConnectionInfo info) {
        File outputFile = null;
        int index = inputFile.getAbsolutePath().lastIndexOf("");
        if (index > -1) {
            outputFile = new File(inputFile.getAbsolutePath().substring(0, index));
            if (enabled) {
                return outputFile;
            }
            // An existing file is never overwritten; a numbered variant is chosen instead.
            if (outputFile.exists()) {
                outputFile = uniqueFile(outputFile);
            }
        }

        return outputFile;
    }

    /**
     * Inserts a counter just before the last marker occurrence, trying 0, 1, 2 and so on; if the
     * candidates for 0 and 1 exist, the one with 2 is returned.
     */
    private static File uniqueFile(File file) {
        String path = file.getAbsolutePath();
        int index = path.lastIndexOf("");
        String beforeExtension = path.substring(0, index);
        String afterExtension = path.substring(index);
        int number = 0;

        String newPath;
        File newFile;
        do {
            newPath = beforeExtension + number + afterExtension;
            newFile = new File(newPath);
            number++;
        } while (newFile.exists());

        return newFile;
    }

    // XOR-decodes a string constant
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        // Numeric key, unlike SettingsStore's character key; character 5 reuses key[0].
        int[] key = { 9, 33, 26, 24, 16 };
        for (int i = 0; cs.length > i; i++) {
            cs[i] ^= key[i % 5];
        }
        return new String(cs).intern();
    }

}
