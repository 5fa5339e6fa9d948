/*
 * Wraps a digest algorithm name. The only factory shown is md5, and each newDigest call returns a
 * separate MessageDigest with its own state.
 */
package com.elrorio.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest algorithm, named as {@link MessageDigest} knows it.
 */
public class HashAlgorithm {

    private final String name;

    private HashAlgorithm(String name) {
        this.name = name;
    }

    public static HashAlgorithm md5() {
        return new HashAlgorithm("MD5");
    }

    public MessageDigest newDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(name);
    }
}
