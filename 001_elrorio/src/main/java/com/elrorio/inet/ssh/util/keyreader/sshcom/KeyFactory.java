/*
 * Derives symmetric keys from a passphrase, which is held as bytes in a fixed charset. createKey
 * fills a buffer rounded up to whole 16-byte blocks, one digest per block. Each digest covers the
 * passphrase followed by every key byte produced so far. The first length bytes then become a
 * SecretKeySpec. createIv returns a zero-filled array of the requested length.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.util.Check;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

public class KeyFactory implements IKeyFactory {

    private static final String errorMessage = decode("");
    private static final String charsetName = decode("");
    private static final String digestAlgorithm = decode("");
    /**
     * Each round copies this many bytes out of the digest, so the digest must produce at least 16
     * bytes.
     */
    private static final int blockSize = 16;

    private final byte[] passphrase;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public KeyFactory(String passphrase) {
        Check.checkNotNull(passphrase);
        try {
            // getPassphrase turns these bytes back into text using the same charset.
            this.passphrase = passphrase.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String getPassphrase() {
        try {
            return new String(passphrase, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public Key createKey(String algorithm, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
            byte[] keyData = new byte[paddedKeyLength(length)];
            // The loop runs once per 16-byte block. For length 24 the buffer is padded to 32: the
            // round at 0 hashes the passphrase alone, and the round at 16 hashes the passphrase
            // plus key bytes 0 to 15.
            for (int index = 0; index <= keyData.length - blockSize; index += blockSize) {
                digest.update(passphrase);
                digest.update(keyData, 0, index);
                // digest() resets the digest, so each round starts fresh.
                System.arraycopy(digest.digest(), 0, keyData, index, blockSize);
            }
            // Only the first length bytes are used. Any failure, including a negative length or an
            // unknown digest, is rethrown unchecked and carries only the message.
            return new SecretKeySpec(keyData, 0, length, algorithm);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public byte[] createIv(int length) {
        // Negative lengths are rejected before allocation.
        Check.checkMinValue(length, 0L, errorMessage);
        return new byte[length];
    }

    private int paddedKeyLength(int keyLength) {
        // Examples: 5 pads to 16, 16 stays 16, 24 becomes 32 and 33 becomes 48.
        int paddedKeyLength = keyLength > blockSize ? keyLength : blockSize;
        if (paddedKeyLength % blockSize != 0) {
            paddedKeyLength += (blockSize - paddedKeyLength % blockSize);
        }
        return paddedKeyLength;
    }
}
