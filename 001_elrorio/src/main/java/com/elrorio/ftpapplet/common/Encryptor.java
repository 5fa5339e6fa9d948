/*
 * Seals text with AES-GCM. Each call draws a fresh random 12-byte IV and derives the key with
 * PBKDF2 from the account name, the home folder and a fixed salt, then returns the IV followed by
 * the cipher text as Base64. Because the IV changes every time, the same password encrypts to
 * different text on each call.
 */
package com.elrorio.ftpapplet.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password for the settings file with AES-GCM under a key derived from the
 * user's account name and home folder. It keeps the password out of plain sight in the
 * file; it is no protection against someone who can run code as that user.
 */
public class Encryptor {
    private static final byte[] SALT = "elrorio-settings".getBytes(StandardCharsets.UTF_8);
    /**
     * One random source is shared by all calls on this instance and is used only for IVs.
     */
    private final SecureRandom random = new SecureRandom();

    /** Base64 of a 12-byte IV followed by the cipher text; null for null. */
    public String encrypt(String text) {
        // Null passes through, so an unset password stays unset instead of being sealed.
        if (text == null) return null;
        try {
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The IV is needed to open the text, so it is stored in front. An 8-byte password
            // gives 12 + 8 + a 16-byte tag = 36 bytes, or 48 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a bad key surfaces as an unchecked exception, not as a null
            // result.
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        // Changing either property, the salt or the iteration count gives a different key, and
        // text sealed earlier can no longer be opened with it.
        char[] secret = (System.getProperty("user.name") + '|' + System.getProperty("user.home")).toCharArray();
        // 65536 iterations and a 128-bit key; the derivation runs again on every call, so each
        // encrypt pays its full cost.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(secret, SALT, 65536, 128)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
