/*
 * Builds the PGP material the decryptor tests need with BouncyCastle's lightweight API. keyRing
 * makes a self-certified RSA key ring protected by a fixed passphrase. encrypt uses one ring's
 * public key as recipient and another ring's secret key, unlocked with that passphrase, to write
 * an armored, signed and encrypted message. siteKeys writes a secret ring and a trusted ring's
 * public certificate as armored files and returns profile properties that point at them. Every
 * ring shares PASSPHRASE, so both encrypt and the code reading the profile can unlock any ring
 * made here.
 */
package com.elrorio.ftpapplet.pgp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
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

/**
 * PGP keys, signed and encrypted messages and a site profile's PGP values, made with BouncyCastle for the tests.
 */
public class PgpTestMessages {

    /**
     * One passphrase for every key ring; siteKeys puts it into the profile so the secret key can
     * be unlocked later.
     */
    private static final char[] PASSPHRASE = "passphrase".toCharArray();

    public static PGPSecretKeyRing keyRing(String user) throws Exception {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        // Public exponent 0x10001, a 2048-bit modulus, and a certainty of 12 for the primality
        // tests on candidate primes.
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), 2048, 12));
        // RSA_GENERAL allows both signing and encryption, so one ring can serve as recipient and
        // as signer.
        BcPGPKeyPair pair = new BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date());
        PGPDigestCalculator sha1 = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
        // Self-signs the user id with SHA-256 and protects the secret key with AES-256 under the
        // passphrase, with SHA-1 as the key checksum; the two nulls add no hashed or unhashed
        // subpackets.
        return new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, user, sha1, null, null,
                new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
                new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).build(PASSPHRASE))
                .generateSecretKeyRing();
    }

    /** Encrypts the data to the recipient and signs it with the signer's key, into the file. */
    public static void encrypt(PGPSecretKeyRing recipient, PGPSecretKeyRing signer, byte[] data, File file)
            throws Exception {
        // Defaults to a message that carries the integrity check.
        encrypt(recipient, signer, data, file, true);
    }

    /** @param integrity whether the message carries its integrity check */
    public static void encrypt(PGPSecretKeyRing recipient, PGPSecretKeyRing signer, byte[] data, File file,
                               boolean integrity) throws Exception {
        // With integrity false the message is encrypted without a modification detection packet,
        // which is the case the no-integrity test gives the decryptor.
        PGPEncryptedDataGenerator encryptor = new PGPEncryptedDataGenerator(
                new BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(integrity)
                        .setSecureRandom(new SecureRandom()));
        // The session key is encrypted to the recipient's public key, so only that recipient's
        // secret key can open the message.
        encryptor.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(recipient.getPublicKey()));
        PGPSignatureGenerator signature = new PGPSignatureGenerator(
                new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
                signer.getPublicKey());
        // The signer's secret key is unlocked with the shared passphrase; BINARY_DOCUMENT signs
        // the bytes exactly as given.
        signature.init(PGPSignature.BINARY_DOCUMENT, signer.getSecretKey().extractPrivateKey(
                new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(PASSPHRASE)));
        // Armor wraps encryption, which wraps the literal data; try-with-resources closes the
        // encrypted stream before the armored one, so the encrypted packet is finished before the
        // armor trailer is written.
        try (OutputStream armored = new ArmoredOutputStream(new FileOutputStream(file));
             OutputStream encrypted = encryptor.open(armored, new byte[4096])) {
            // The one-pass signature header comes first so a reader can hash the literal data
            // while streaming; false marks it as not nested.
            signature.generateOnePassVersion(false).encode(encrypted);
            // The literal packet carries the output file's name and the data's length, and it is
            // closed before the signature is written after it.
            try (OutputStream literal = new PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, file.getName(),
                    data.length, new Date())) {
                literal.write(data);
            }
            // The signature covers the same bytes written to the literal packet and is encoded
            // after it, inside the encrypted stream.
            signature.update(data);
            signature.generate().encode(encrypted);
        }
    }

    /**
     * A site profile's PGP values: the secret key and the trusted signer's public key, written to armored files
     * in the folder, the passphrase, and whether the encrypted file is deleted after decrypting.
     */
    public static Properties siteKeys(Path dir, PGPSecretKeyRing secret, PGPSecretKeyRing trusted, boolean delete)
            throws Exception {
        File secretFile = dir.resolve("secret.asc").toFile();
        File publicFile = dir.resolve("public.asc").toFile();
        try (ArmoredOutputStream out = new ArmoredOutputStream(new FileOutputStream(secretFile))) {
            // Writes the whole secret ring, still protected by the passphrase.
            secret.encode(out);
        }
        try (ArmoredOutputStream out = new ArmoredOutputStream(new FileOutputStream(publicFile))) {
            // toCertificate keeps only the public parts, so the trusted file carries no secret
            // key.
            trusted.toCertificate().encode(out);
        }
        Properties values = new Properties();
        // Everything is stored as text as a Properties file holds it; the passphrase is copied
        // from the char array into a String.
        values.setProperty("pgpSecretKey", secretFile.getPath());
        values.setProperty("pgpPublicKey", publicFile.getPath());
        values.setProperty("pgpPassphrase", new String(PASSPHRASE));
        values.setProperty("pgpDeleteAfterDecrypt", Boolean.toString(delete));
        return values;
    }
}
