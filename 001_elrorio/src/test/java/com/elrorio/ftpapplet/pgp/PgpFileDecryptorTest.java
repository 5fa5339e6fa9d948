package com.elrorio.ftpapplet.pgp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.table.FileInfo;
import com.elrorio.ftpapplet.table.ProgressSnapshot;
import com.elrorio.ftpapplet.table.StatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Decrypts a downloaded file through PgpFileDecryptor, with keys and a message the test makes. The decryptor's
 * output name and its log texts come from its hidden strings, so the test looks for the output as the one new file.
 */
class PgpFileDecryptorTest {

    private static final char[] PASSPHRASE = "passphrase".toCharArray();
    private static final byte[] DATA = "the downloaded report\n".getBytes(StandardCharsets.UTF_8);

    @TempDir
    Path dir;

    @Test
    void decryptsAndVerifiesASignedDownloadThenDeletesIt() throws Exception {
        PGPSecretKeyRing keys = keyRing("alice");
        File message = encrypt(keys, keys, "report.txt.pgp");
        List<String> log = new ArrayList<>();

        PgpFileDecryptor.decryptAndVerify(controller(keys, keys, true, log),
                new DownloadSource(message.getName(), "/", false, false), message.getParentFile());

        assertFalse(message.exists(), "the encrypted download is deleted");
        File[] left = dir.resolve("downloads").toFile().listFiles();
        assertEquals(1, left.length);
        assertArrayEquals(DATA, Files.readAllBytes(left[0].toPath()));
    }

    @Test
    void keepsNoOutputWhenTheSignerIsNotTheGivenPublicKey() throws Exception {
        PGPSecretKeyRing alice = keyRing("alice");
        File message = encrypt(alice, keyRing("mallory"), "report.txt.pgp");
        List<String> log = new ArrayList<>();

        PgpFileDecryptor.decryptAndVerify(controller(alice, alice, true, log),
                new DownloadSource(message.getName(), "/", false, false), message.getParentFile());

        assertTrue(message.exists(), "the encrypted download stays");
        assertEquals(1, dir.resolve("downloads").toFile().listFiles().length);
        assertTrue(log.stream().anyMatch(line -> line != null && line.contains("not signed by")), log.toString());
    }

    private FtpAppletController controller(PGPSecretKeyRing secret, PGPSecretKeyRing trusted, boolean delete,
                                           List<String> log) throws Exception {
        File secretFile = dir.resolve("secret.asc").toFile();
        File publicFile = dir.resolve("public.asc").toFile();
        try (ArmoredOutputStream out = new ArmoredOutputStream(new FileOutputStream(secretFile))) {
            secret.encode(out);
        }
        try (ArmoredOutputStream out = new ArmoredOutputStream(new FileOutputStream(publicFile))) {
            trusted.toCertificate().encode(out);
        }
        Properties values = new Properties();
        values.setProperty("pgpSecretKey", secretFile.getPath());
        values.setProperty("pgpPublicKey", publicFile.getPath());
        values.setProperty("pgpPassphrase", new String(PASSPHRASE));
        values.setProperty("pgpDeleteAfterDecrypt", Boolean.toString(delete));
        values.setProperty("name", "site");
        File sites = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(sites);
        store.update(ConnectionInfo.fromProperties(values));
        store.save();
        FtpAppletController controller = new FtpAppletController();
        controller.setProfileName("site");
        controller.loadSettings(sites, false);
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

    private static PGPSecretKeyRing keyRing(String user) throws Exception {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), 2048, 12));
        BcPGPKeyPair pair = new BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date());
        PGPDigestCalculator sha1 = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
        return new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, user, sha1, null, null,
                new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
                new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(PASSPHRASE))
                .generateSecretKeyRing();
    }

    /** Encrypts DATA to the recipient and signs it with the signer's key, into downloads/name. */
    private File encrypt(PGPSecretKeyRing recipient, PGPSecretKeyRing signer, String name) throws Exception {
        File file = dir.resolve("downloads").resolve(name).toFile();
        file.getParentFile().mkdirs();
        PGPEncryptedDataGenerator encryptor = new PGPEncryptedDataGenerator(
                new BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true)
                        .setSecureRandom(new SecureRandom()));
        encryptor.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(recipient.getPublicKey()));
        PGPSignatureGenerator signature = new PGPSignatureGenerator(
                new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
                signer.getPublicKey());
        signature.init(PGPSignature.BINARY_DOCUMENT, signer.getSecretKey().extractPrivateKey(
                new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(PASSPHRASE)));
        try (OutputStream armored = new ArmoredOutputStream(new FileOutputStream(file));
             OutputStream encrypted = encryptor.open(armored, new byte[4096])) {
            signature.generateOnePassVersion(false).encode(encrypted);
            try (OutputStream literal = new PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "report.txt",
                    DATA.length, new Date())) {
                literal.write(DATA);
            }
            signature.update(DATA);
            signature.generate().encode(encrypted);
        }
        return file;
    }
}
