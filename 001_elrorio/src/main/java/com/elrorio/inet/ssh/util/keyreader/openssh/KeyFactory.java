/*
 * Derives symmetric key material and an IV from a passphrase and an IV for decrypting a stored
 * key. The constructor encodes the passphrase once and keeps a private copy of the IV. createKey
 * repeatedly hashes passphrase and IV, chaining each digest into the next, and createIv trims or
 * zero-extends the stored IV. State never changes after construction, and the accessors hand out
 * copies.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.util.Check;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Factory to produce cipher keys, used in decrypting keys.
 * 
 * @see OpenSSHFormat
 */
public class KeyFactory implements IKeyFactory {

    private static final String digestAlgorithm = decrypt("");
    private static final int blockSize = 16;
    private static final String charsetName = decrypt("");
    private static final String rangeError = decrypt("");

    private final byte[] passphraseBytes;
    private final byte[] iv;

    /**
     * Create a factory with the given passphrase and initializer vector (IV).
     * 
     * @param passphrase Passphrase to use.
     * @param iv IV to use.
     */
    public KeyFactory(String passphrase, byte[] iv) {
        Check.notNull(passphrase);
        Check.notNull(iv);

        // Cloning the IV stops later changes to the caller's array from altering derived keys. An
        // unknown charset name surfaces as a RuntimeException carrying only the message.
        try {
            this.passphraseBytes = passphrase.getBytes(charsetName);
            this.iv              = iv.clone();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
	
	public String getPassphrase() {
        try {
            // Decodes the stored bytes with the same charset that encoded them.
            return new String(passphraseBytes, charsetName);
        } catch (UnsupportedEncodingException e) {
    		throw new RuntimeException(e.getMessage());
        }
	}
	
	public byte[] getIv() {
		return iv.clone();
	}
	
	public Key createKey(String algorithm, int length) throws NoSuchAlgorithmException {
		Check.notEmpty(algorithm);
		Check.notLess(length, 0L, rangeError);

		// The buffer is rounded up to whole 16-byte blocks. For length 24, paddedLength gives 32,
		// so the loop runs at i = 0 and i = 16 and the first 24 bytes become the key.
		byte[] value = new byte[paddedLength(length)];

		MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
		// Each pass digests passphrase then IV. Because digest() resets the digest and the
		// following update seeds it with the block just produced, block n is the digest of block
		// n-1, passphrase and IV, while block 0 covers only passphrase and IV.
		for (int i = 0; i <= value.length - blockSize; i += blockSize) {
			messageDigest.update(passphraseBytes);
			messageDigest.update(iv);
			
			byte[] tmp = messageDigest.digest();
			System.arraycopy(tmp, 0, value, i, tmp.length);
			messageDigest.update(tmp, 0, tmp.length);
		}
		
		return new SecretKeySpec(value, 0, length, algorithm);
	}

	public byte[] createIv(int length) {
        Check.notLess(length, 0L, rangeError);

        byte[] result = new byte[length];
        // Copies at most iv.length bytes. Asking for 8 from a 16-byte IV takes its first 8; asking
        // for 20 yields the 16 IV bytes followed by 4 zeros.
        System.arraycopy(iv, 0, result, 0, Math.min(result.length, iv.length));

        return result;
    }

    private int paddedLength(int length) { 
        // Lengths up to 16, including 0, become one block, and larger ones round up to the next
        // multiple, so 17 becomes 32 and 32 stays 32.
        length = (length <= blockSize) ? blockSize : length;
        return ((length % blockSize) == 0) ? length : length + (blockSize - length % blockSize);
	}

    // Reverses the XOR masking applied to string constants.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
