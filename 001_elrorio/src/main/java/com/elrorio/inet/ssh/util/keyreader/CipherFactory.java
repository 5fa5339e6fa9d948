/*
 * Maps cipher names from key files to JCE transformations and key lengths, then builds initialized
 * ciphers from the key and IV that an IKeyFactory derives. A name must be registered with add
 * before createDecipher or createEncipher can use it.
 */
package com.elrorio.inet.ssh.util.keyreader;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The ciphers a key format knows, by the name the key file gives them.
 */
public class CipherFactory {

    private final Map<String, String> transformations = new HashMap<>();
    private final Map<String, Integer> keyLengths = new HashMap<>();

    /**
     * Register a cipher.
     *
     * @param name name of the cipher in the key file.
     * @param transformation JCE transformation, e.g. DESede/CBC/NoPadding.
     * @param keyLength key length in bytes.
     */
    public void add(String name, String transformation, int keyLength) {
        // Names are stored lower-cased and looked up the same way, so "3DES-CBC" finds "3des-cbc".
        // Adding a name again replaces both of its entries.
        String key = name.toLowerCase();
        transformations.put(key, transformation);
        keyLengths.put(key, keyLength);
    }

    public Cipher createDecipher(String name, IKeyFactory keyFactory) throws GeneralSecurityException {
        return create(Cipher.DECRYPT_MODE, name, keyFactory);
    }

    public Cipher createEncipher(String name, IKeyFactory keyFactory) throws GeneralSecurityException {
        return create(Cipher.ENCRYPT_MODE, name, keyFactory);
    }

    private Cipher create(int mode, String name, IKeyFactory keyFactory) throws GeneralSecurityException {
        String transformation = transformations.get(name.toLowerCase());
        if (transformation == null) {
            // An unknown name fails here, before any key is derived.
            throw new NoSuchAlgorithmException("Unknown cipher: " + name);
        }
        Cipher cipher = Cipher.getInstance(transformation);
        int slash = transformation.indexOf('/');
        // The key algorithm is the text before the first slash, so "DESede/CBC/NoPadding" gives
        // "DESede". A transformation with no slash is used whole.
        String keyAlgorithm = slash < 0 ? transformation : transformation.substring(0, slash);
        // The IV is as long as the cipher's block size, 8 bytes for DESede. The key length lookup
        // always finds a value, because add fills both maps.
        cipher.init(mode,
            keyFactory.createKey(keyAlgorithm, keyLengths.get(name.toLowerCase())),
            new IvParameterSpec(keyFactory.createIv(cipher.getBlockSize())));
        return cipher;
    }
}
