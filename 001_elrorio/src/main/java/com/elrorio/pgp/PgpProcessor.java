package com.elrorio.pgp;

import java.io.File;

/**
 * Decrypts PGP messages with the keys it was made with.
 */
public interface PgpProcessor {

    /**
     * Decrypts the message in <code>input</code> (armored or binary) into <code>output</code>, verifying its
     * signature when the processor holds public keys.
     */
    void decrypt(File input, File output) throws PgpException;
}
