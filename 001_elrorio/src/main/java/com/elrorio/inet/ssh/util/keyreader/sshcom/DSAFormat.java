/*
 * Turns a stored key-pair record into DSA public and private key specs. restoreKeyPair unwraps the
 * record's key bytes as one length-prefixed blob and reads a leading integer that it discards. It
 * then reads p, g, q, y and x as mpints and pairs them with the same algorithm name that
 * getAlgorithm hands to the base class.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

public class DSAFormat extends SSHComFormat {

    private static final String algorithm = decode("");

    /**
     * Each character is XORed with one of five keys, chosen by its index modulo 5, and the result
     * is interned so that equal names share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected String getAlgorithm() {
        return algorithm;
    }

    @Override
    protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
        DataReader input = new DataReader(new ByteArrayInputStream(record.getKeyPairData()));
        // The record data holds one length-prefixed string, and the mpints are read from that
        // string's contents rather than from the outer bytes.
        input = new DataReader(new ByteArrayInputStream(input.readStringAsByteArray()));
        // This mpint is read only to move past it, and its value is not used.
        input.readMpint();

        // The read order fixes what each field means: p, g, q, then public y and private x. Any
        // change to this order breaks both specs.
        BigInteger p = input.readMpint();
        BigInteger g = input.readMpint();
        BigInteger q = input.readMpint();
        BigInteger y = input.readMpint();
        BigInteger x = input.readMpint();

        KeyPairSpec keyPairSpec = new KeyPairSpec(algorithm, new DSAPublicKeySpec(y, p, q, g), new DSAPrivateKeySpec(x, p, q, g));
        return keyPairSpec;
    }

}
