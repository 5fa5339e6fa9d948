/*
 * Turns a stored key-pair record into RSA public and private key specs. restoreKeyPair unwraps the
 * record's key data as one length-prefixed blob and reads e, d and n from it as mpints, in that
 * order. The private spec carries only the modulus and the private exponent.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RSAFormat extends SSHComFormat {

    private static final String algorithm = decode("");

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 59;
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
        // The values sit inside the single string in the record data, not in the outer bytes.
        input = new DataReader(new ByteArrayInputStream(input.readStringAsByteArray()));
        // The modulus is read last, which differs from the order of the constructor arguments;
        // reordering these reads swaps the values.
        BigInteger e = input.readMpint();
        BigInteger d = input.readMpint();
        BigInteger n = input.readMpint();
        // Both specs share the same modulus n.
        KeyPairSpec keyPairSpec = new KeyPairSpec(algorithm, new RSAPublicKeySpec(n, e), new RSAPrivateKeySpec(n, d));
        return keyPairSpec;
    }

}
