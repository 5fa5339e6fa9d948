/*
 * Parses a DSA private key body into a KeyPairSpec for OpenSSHFormat. It walks the record bytes
 * with DataReader as a series of tag byte, length and integer fields, then pairs the five DSA
 * parameters into a public and a private key spec.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

/**
 * DSA key pair format for OpenSSH keys.
 * 
 * @see OpenSSHFormat
 */
public class DSAFormat extends OpenSSHFormat {


    private static final String algorithm = decrypt("");

    /**
     * Supplies the name that OpenSSHFormat matches against the marker lines and passes into each
     * Record.
     */
    @Override
    protected String getAlgorithm() {
        return algorithm;
    }

    @Override
    protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
        DataReader reader = new DataReader(new ByteArrayInputStream(record.getKeyPairData()));

        // The first tag and length belong to the enclosing structure. They are consumed but not
        // checked, so a wrong tag or length is not detected here.
        reader.readByte();
        reader.readLength();
        reader.readByte();
        reader.readBigInteger(); /* version */
        // From here each readByte skips one tag byte before a length-prefixed integer. readLength
        // uses a byte below 0x80 directly; otherwise its low seven bits count the length bytes
        // that follow, so 0x82 0x01 0x01 gives 257.
        reader.readByte();

        BigInteger p = reader.readBigInteger();
        reader.readByte();
        BigInteger q = reader.readBigInteger();
        reader.readByte();
        BigInteger g = reader.readBigInteger();
        reader.readByte();
        BigInteger y = reader.readBigInteger();
        reader.readByte();
        BigInteger x = reader.readBigInteger();

        // The fields arrive as p, q, g, y, x, and both specs share p, q and g, so changing the
        // read order would silently mix up parameters.
        return new KeyPairSpec(
                algorithm,
                new DSAPublicKeySpec(y, p, q, g),
                new DSAPrivateKeySpec(x, p, q, g)
            );
    }

    // Reverses the XOR masking applied to string constants.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
