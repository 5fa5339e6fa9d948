/*
 * Immutable holder for one stored key: the algorithm name, the encryption algorithm name, comments
 * keyed by name, and the raw key-pair bytes. The constructor copies the map and the byte array,
 * and getKeyPairData hands out a copy. decrypt and encrypt leave the record unchanged. They pass
 * the bytes through a cipher from CipherFactory and return a new Record that carries the updated
 * encryption name.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.util.Check;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Record {

    /**
     * isEncrypted compares against this name ignoring case.
     */
    public static final String NO_ENCRYPTION = decode("");

    /**
     * toString places index 2 after the algorithm, followed by index 1 when encrypted or index 0
     * otherwise.
     */
    private static final String [] displayTexts = new String [] {
            decode(""),
            decode(""),
            decode("")
    };
    private final String algorithm;
    private final String encryptionAlgorithm;
    private final Map comments;
    private final byte[] keyPairData;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public Record(String algorithm, String encryptionAlgorithm, Map comments, byte[] keyPairData) {
        Check.checkNotNull(algorithm);
        Check.checkNotNull(encryptionAlgorithm);
        Check.checkNotNull(comments);
        Check.checkNotNull(keyPairData);
        this.algorithm = algorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
        // The map is raw. getComment casts each value to String, so a value of another type fails
        // there with ClassCastException.
        this.comments = new HashMap(comments);
        this.keyPairData = keyPairData.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isEncrypted() {
        return !encryptionAlgorithm.equalsIgnoreCase(NO_ENCRYPTION);
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public String getComment(String key) {
        // Returns null for a key that has no comment.
        return (String) comments.get(key);
    }

    /**
     * Iterates the comment names; the values are fetched with getComment.
     */
    public Iterator comments() {
        return comments.keySet().iterator();
    }

    public byte[] getKeyPairData() {
        return keyPairData.clone();
    }

    public Record decrypt(CipherFactory cipherFactory, IKeyFactory keyFactory) throws FormatException {
        Check.checkNotNull(cipherFactory);
        Check.checkNotNull(keyFactory);
        // An unencrypted record is returned as the same instance, and no cipher is created.
        if (!isEncrypted()) {
            return this;
        }
        try {
            // The whole buffer goes through in a single doFinal call. Any exception, such as a
            // padding error from a wrong passphrase, becomes a FormatException that keeps only the
            // message.
            byte[] data = cipherFactory.createDecipher(encryptionAlgorithm, keyFactory).doFinal(keyPairData);
            return new Record(algorithm, NO_ENCRYPTION, comments, data);
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
    }

    /**
     * Encrypts the stored bytes as they are, without checking isEncrypted. The new record keeps
     * only the given algorithm name.
     */
    public Record encrypt(String encryptionAlgorithm, CipherFactory cipherFactory, IKeyFactory keyFactory)
    throws FormatException {
        Check.checkString(encryptionAlgorithm);
        Check.checkNotNull(cipherFactory);
        Check.checkNotNull(keyFactory);
        try {
            byte[] data = cipherFactory.createEncipher(encryptionAlgorithm, keyFactory).doFinal(keyPairData);
            return new Record(algorithm, encryptionAlgorithm, comments, data);
        } catch (Exception e) {
            throw new FormatException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
                .append(algorithm)
                .append(displayTexts[2]);
        // The encryption state is checked each time, so this text always matches
        // encryptionAlgorithm.
        String encText = isEncrypted() ? displayTexts[1] : displayTexts[0];
        return sb.append(encText).toString();
    }

}
