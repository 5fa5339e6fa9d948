/*
 * Holds one key file's algorithm, cipher and derivation names, salt and key pair bytes, and can
 * return a decrypted copy of itself. The byte arrays are copied on the way in and on the way out,
 * so a record never changes after construction.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.security.GeneralSecurityException;

/**
 * The parts of an OpenSSH (PEM) key file: the key algorithm, the cipher
 * and key derivation named in its headers with the derivation's salt,
 * which is also the cipher's initial vector, and the key pair data.
 *
 * @see OpenSSHFormat
 */
public class Record {

    private final String algorithm;
    private final String cipherAlgorithm;
    private final String kdfAlgorithm;
    private final byte[] kdfOptions;
    private final byte[] keyPairData;

    public Record(String algorithm, String cipherAlgorithm, String kdfAlgorithm,
                  byte[] kdfOptions, byte[] keyPairData) {
        this.algorithm = algorithm;
        this.cipherAlgorithm = cipherAlgorithm;
        this.kdfAlgorithm = kdfAlgorithm;
        this.kdfOptions = kdfOptions.clone();
        this.keyPairData = keyPairData.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isEncrypted() {
        // An empty cipher name marks unencrypted data, and decrypt gives its result an empty name
        // so that this test holds.
        return cipherAlgorithm.length() > 0;
    }

    public byte[] getIv() {
        // The salt doubles as the cipher's initial vector, so these same bytes serve both
        // purposes. A fresh copy is returned each time.
        return kdfOptions.clone();
    }

    public byte[] getKeyPairData() {
        return keyPairData.clone();
    }

    /**
     * @return this record with its key pair data decrypted by the cipher its headers name.
     * @throws GeneralSecurityException if the cipher is unknown or the data can't be decrypted.
     */
    public Record decrypt(CipherFactory ciphers, IKeyFactory keyFactory) throws GeneralSecurityException {
        if (!isEncrypted()) {
            // Returning this record itself is harmless, because a record can't be changed.
            return this;
        }
        byte[] data = ciphers.createDecipher(cipherAlgorithm, keyFactory).doFinal(keyPairData);
        // The copy gets an empty cipher name, so isEncrypted returns false and a second decrypt
        // returns the copy unchanged.
        return new Record(algorithm, "", kdfAlgorithm, kdfOptions, data);
    }
}
