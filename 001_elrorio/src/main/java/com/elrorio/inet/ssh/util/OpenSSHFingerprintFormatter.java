/*
 * Hashes a key blob with MD5 and prints the digest as colon-separated hex pairs.
 */
package com.elrorio.inet.ssh.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fingerprint as OpenSSH shows it: the MD5 digest of the key blob in
 * lower-case hex pairs joined by colons.
 */
public class OpenSSHFingerprintFormatter implements KeyFingerprintFormatter {

    public String format(byte[] key) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(key);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception can only come from a broken
            // runtime and is not passed on as a checked failure.
            throw new IllegalStateException(e);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : digest) {
            if (text.length() > 0) {
                text.append(':');
            }
            // Each nibble is converted separately, so leading zeros are kept and a 16-byte digest
            // always gives 47 characters. The byte 0xF3 prints as f3.
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}
