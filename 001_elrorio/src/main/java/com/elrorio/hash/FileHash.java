/*
 * Streams a file through a fresh digest in 8 KiB chunks, then renders the finished digest as
 * lowercase hex.
 */
package com.elrorio.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Hashes of local files, in the lower-case hex form S3 reports as an ETag.
 */
public class FileHash {

    private FileHash() {
    }

    public static String compute(File file, HashAlgorithm algorithm) throws IOException, GeneralSecurityException {
        MessageDigest digest = algorithm.newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each nibble is masked because bytes are signed: 0xAB is -85, yet (-85 >> 4) & 0xF
            // gives 10, so forDigit writes a, then b.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
