/*
 * Decrypts PGP files through BouncyCastle's lightweight API. createProcessor only stores the key
 * rings and passphrase; the work happens in decrypt. It reads the input, picks the encrypted
 * packet meant for a held secret key and unlocks that key. It then decrypts, unwraps one
 * compression layer, and copies the literal data to the output file while feeding an optional
 * one-pass signature. Last, it checks that signature and the packet's integrity. Every IOException
 * or PGPException is rewrapped as PgpException, keeping its message.
 */
package com.elrorio.pgp.bc;

import com.elrorio.pgp.PgpException;
import com.elrorio.pgp.PgpProcessor;
import com.elrorio.pgp.PgpService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;

/**
 * {@link PgpService} on BouncyCastle's lightweight OpenPGP API.
 */
public class BouncyCastlePgpService implements PgpService {

    public PgpProcessor createProcessor(PGPSecretKeyRing secretKeys, char[] passphrase, PGPPublicKeyRing publicKeys) {
        return new Processor(secretKeys, passphrase, publicKeys);
    }

    private static class Processor implements PgpProcessor {

        private final PGPSecretKeyRing secretKeys;
        /**
         * Held by reference, not copied, so a caller who clears the array also changes what later
         * decrypt calls use.
         */
        private final char[] passphrase;
        private final PGPPublicKeyRing publicKeys;

        Processor(PGPSecretKeyRing secretKeys, char[] passphrase, PGPPublicKeyRing publicKeys) {
            this.secretKeys = secretKeys;
            this.passphrase = passphrase;
            this.publicKeys = publicKeys;
        }

        public void decrypt(File input, File output) throws PgpException {
            // getDecoderStream accepts both armored and binary input; the try block closes the
            // stream on every exit.
            try (InputStream in = PGPUtil.getDecoderStream(new BufferedInputStream(new FileInputStream(input)))) {
                PGPPublicKeyEncryptedData data = null;
                PGPPrivateKey key = null;
                for (PGPEncryptedData candidate : encryptedDataList(new BcPGPObjectFactory(in))) {
                    // Only public-key packets whose key ID is in the secret ring qualify; with no
                    // secret ring nothing qualifies, which leads to the error below.
                    PGPSecretKey secretKey = secretKeys == null || !(candidate instanceof PGPPublicKeyEncryptedData)
                            ? null : secretKeys.getSecretKey(((PGPPublicKeyEncryptedData) candidate).getKeyID());
                    if (secretKey != null) {
                        data = (PGPPublicKeyEncryptedData) candidate;
                        // The first match wins; a wrong passphrase surfaces here as a
                        // PGPException, which the catch below rewraps.
                        key = secretKey.extractPrivateKey(
                                new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(passphrase));
                        break;
                    }
                }
                if (data == null) {
                    throw new PgpException("No secret key for the message in " + input);
                }

                // The private key decrypts the session key, and the returned stream yields the
                // plaintext packets.
                BcPGPObjectFactory plain = new BcPGPObjectFactory(data.getDataStream(new BcPublicKeyDataDecryptorFactory(key)));
                Object next = plain.nextObject();
                // Only one compression layer is removed; the first object inside it takes the
                // place of next.
                if (next instanceof PGPCompressedData) {
                    plain = new BcPGPObjectFactory(((PGPCompressedData) next).getDataStream());
                    next = plain.nextObject();
                }
                PGPOnePassSignature signature = null;
                if (next instanceof PGPOnePassSignatureList) {
                    // Only the first one-pass signature header is used.
                    signature = ((PGPOnePassSignatureList) next).get(0);
                    next = plain.nextObject();
                }
                if (!(next instanceof PGPLiteralData)) {
                    throw new PgpException("The message in " + input + " holds no data");
                }

                PGPPublicKey signer = null;
                // With public keys given, a message that is unsigned or signed by a key outside
                // the ring fails; without them any signature is skipped unchecked.
                if (publicKeys != null) {
                    signer = signature == null ? null : publicKeys.getPublicKey(signature.getKeyID());
                    if (signer == null) {
                        throw new PgpException("The message in " + input + " is not signed by the given public key");
                    }
                    // The verifier must be initialised before the literal bytes are streamed
                    // through update in copy.
                    signature.init(new BcPGPContentVerifierBuilderProvider(), signer);
                }

                // Passing null when no signer was chosen keeps copy from updating a signature that
                // was never initialised. The output file is fully written before the checks below
                // run, so after an exception its contents must not be used.
                copy(((PGPLiteralData) next).getInputStream(), output, signer == null ? null : signature);

                // The signature packet follows the literal data, so it can only be read and
                // compared once the data stream is drained.
                if (signer != null && !signature.verify(((PGPSignatureList) plain.nextObject()).get(0))) {
                    throw new PgpException("The signature of the message in " + input + " does not verify");
                }
                // Integrity can only be verified after all plaintext was read; packets without
                // integrity protection are refused outright.
                if (!data.isIntegrityProtected() || !data.verify()) {
                    throw new PgpException("The message in " + input + " fails its integrity check");
                }
            } catch (IOException | PGPException e) {
                throw new PgpException(e.getMessage(), e);
            }
        }

        private static PGPEncryptedDataList encryptedDataList(BcPGPObjectFactory factory) throws IOException, PgpException {
            Object first = factory.nextObject();
            // a marker packet may come first
            Object list = first instanceof PGPEncryptedDataList ? first : factory.nextObject();
            // Only one leading object is skipped, so any other packet that comes first gets the
            // input rejected.
            if (!(list instanceof PGPEncryptedDataList)) {
                throw new PgpException("Not an encrypted message");
            }
            return (PGPEncryptedDataList) list;
        }

        private static void copy(InputStream in, File output, PGPOnePassSignature signature) throws IOException {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(output))) {
                byte[] buffer = new byte[8192];
                int n;
                // Every chunk written is also fed to the signature in the same order, which
                // verification requires; read returns -1 at the end, and that stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    if (signature != null) {
                        signature.update(buffer, 0, n);
                    }
                }
            }
        }
    }
}
