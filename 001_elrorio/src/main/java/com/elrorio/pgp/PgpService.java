package com.elrorio.pgp;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * Makes {@link PgpProcessor}s from key rings.
 */
public interface PgpService {

    /**
     * @param secretKeys the keys a message is decrypted with.
     * @param passphrase unlocks the secret keys.
     * @param publicKeys the keys a message's signature must verify with; null to accept unsigned messages.
     */
    PgpProcessor createProcessor(PGPSecretKeyRing secretKeys, char[] passphrase, PGPPublicKeyRing publicKeys) throws PgpException;
}
