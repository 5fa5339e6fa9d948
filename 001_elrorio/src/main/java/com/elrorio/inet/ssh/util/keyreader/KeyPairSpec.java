/*
 * Pairs a public and a private key specification with their algorithm name, and turns them into a
 * KeyPair through the JCA KeyFactory for that algorithm.
 */
package com.elrorio.inet.ssh.util.keyreader;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.spec.KeySpec;

/**
 * The public and private key specifications read from a key file,
 * with the name of their algorithm (RSA, DSA).
 */
public class KeyPairSpec {

    private final String algorithm;
    private final KeySpec publicKeySpec;
    private final KeySpec privateKeySpec;

    public KeyPairSpec(String algorithm, KeySpec publicKeySpec, KeySpec privateKeySpec) {
        this.algorithm = algorithm;
        this.publicKeySpec = publicKeySpec;
        this.privateKeySpec = privateKeySpec;
    }

    /**
     * @return the key pair the specifications describe.
     * @throws GeneralSecurityException if the algorithm is unknown or a specification is invalid.
     */
    public KeyPair toKeyPair() throws GeneralSecurityException {
        // One factory builds both keys. An unknown algorithm throws NoSuchAlgorithmException, and
        // a specification of the wrong kind throws InvalidKeySpecException; both are
        // GeneralSecurityExceptions.
        KeyFactory factory = KeyFactory.getInstance(algorithm);
        return new KeyPair(factory.generatePublic(publicKeySpec), factory.generatePrivate(privateKeySpec));
    }
}
