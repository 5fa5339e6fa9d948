package com.elrorio.inet.ssh.util.keyreader;

import java.security.KeyPair;

/**
 * A stored format of a private key file.
 */
public interface KeyPairFormat {

    /**
     * Restore a key pair from the stored data of a key file.
     *
     * @param value contents of the key file.
     * @param passphrase passphrase of an encrypted key; ignored otherwise.
     * @return the key pair.
     * @throws FormatException if the data is not in this format or can't be decrypted.
     */
    KeyPair restoreKeyPair(byte[] value, String passphrase) throws FormatException;
}
