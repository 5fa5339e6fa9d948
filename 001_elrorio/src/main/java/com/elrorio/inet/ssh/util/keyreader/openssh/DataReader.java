package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.util.Check;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * Reader for binary element data.
 * 
 * @see OpenSSHFormat
 */
public class DataReader {
    private final DataInputStream input;

    /**
     * Create a reader for the given byte stream.
     * 
     * @param stream Stream of data.
     */
    public DataReader(InputStream stream) {
        Check.notNull(stream);

        this.input = new DataInputStream(stream);
    }

    /**
     * Read a unsigned byte.
     * 
     * @return Unsigned byte.
     * @throws IOException if there is any underlying I/O error.
     */
    public int readByte() throws IOException {
        return input.readByte() & 0xFF;
    }

    /**
     * Read a big integer.
     * 
     * @return Big integer.
     * @throws IOException if there is any underlying I/O error.
     */
    public BigInteger readBigInteger() throws IOException {
        int length = readLength();

        try {
            byte[] bytes = new byte[length];
            input.readFully(bytes);

            return new BigInteger(bytes);
        } catch (NegativeArraySizeException e) {
            throw new IOException(decrypt("")); 
        } catch (OutOfMemoryError e) {
            throw new IOException(decrypt(""));
        }
    }

    /**
     * Read a length value.
     * 
     * @return Length value.
     * @throws IOException if there is any underlying I/O error.
     */
    public int readLength() throws IOException {
        int value = readByte();

        if ((value & 0x80) != 0) {
            int length = value % 0x80;
            value      = 0;

            while (length > 0) {
                value = (value << 8) | readByte();
                --length;
            }
        }

        return value;
    }

    // Reverses the XOR masking applied to string constants.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
