/*
 * Static helper with no instances: streams the input through an MD5 MessageDigest in 8192-byte
 * chunks and returns the 16-byte digest.
 */
package com.elrorio.checksum;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File checksums compared with the ones a server reports.
 */
public class Checksums {

    private Checksums() {
    }

    /** Returns the MD5 digest of everything the stream holds, and closes it. */
    public static byte[] compute(InputStream input) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // try-with-resources closes the stream both on success and on a failed read.
        try (InputStream in = input) {
            byte[] buffer = new byte[8192];
            // A read into a non-empty buffer returns at least one byte or -1, so the test for > 0
            // ends only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return digest.digest();
    }
}
