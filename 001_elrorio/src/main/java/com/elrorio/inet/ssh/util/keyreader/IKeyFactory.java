package com.elrorio.inet.ssh.util.keyreader;

import java.security.GeneralSecurityException;
import java.security.Key;

/**
 * Makes the cipher key and initial vector that decrypt (or encrypt)
 * a stored key pair, each key format deriving them its own way.
 */
public interface IKeyFactory {

    /**
     * @param algorithm cipher key algorithm, e.g. DESede.
     * @param length key length in bytes.
     * @return the key.
     * @throws GeneralSecurityException if the key can't be derived.
     */
    Key createKey(String algorithm, int length) throws GeneralSecurityException;

    /**
     * @param length block size of the cipher in bytes.
     * @return the initial vector.
     */
    byte[] createIv(int length);
}
