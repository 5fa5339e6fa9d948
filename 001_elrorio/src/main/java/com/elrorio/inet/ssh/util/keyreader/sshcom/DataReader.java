/*
 * Reads big-endian values from a stream in the length-prefixed layout the key formats use. Ints
 * take 4 bytes, and strings are a 4-byte length followed by that many bytes. An mpint's prefix
 * counts bits rather than bytes. Every call consumes bytes, so callers must read fields in their
 * stored order. Bad lengths come out as IOException rather than as a runtime error.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.util.Check;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class DataReader {

    private static final String errorMessage = decode("");
    private static final String charsetName = decode("");

    private final DataInputStream input;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public DataReader(InputStream input) {
        Check.checkNotNull(input);
        this.input = new DataInputStream(input);
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    /**
     * A negative length makes the allocation throw NegativeArraySizeException, and a huge one can
     * exhaust memory; both become IOException. readFully throws EOFException when fewer bytes
     * remain.
     */
    public byte[] readStringAsByteArray() throws IOException {
        try {
            int length = input.readInt();
            byte[] data = new byte[length];
            input.readFully(data);
            return data;
        } catch (NegativeArraySizeException e) {
            throw new IOException(errorMessage);
        } catch (OutOfMemoryError e) {
            throw new IOException(errorMessage);
        }
    }

    public String readString() throws IOException {
        return new String(readStringAsByteArray(), charsetName);
    }

    public BigInteger readMpint() throws IOException {
        // The bit count is rounded up to whole bytes: 1023 bits gives (1023+7)/8 = 127 bytes and
        // 1024 gives 128. Because integer division truncates, counts from -14 to 0 all yield 0.
        int length = ((readInt() + 7) / 8);
        try {
            if (length == 0) {
                // A single zero byte is used because BigInteger rejects an empty array.
                return new BigInteger(new byte[1]); // empty value means zero
            }
            byte[] data = new byte[length];
            input.readFully(data);
            return new BigInteger(prependSignByte(data));
        } catch (NegativeArraySizeException e) {
            throw new IOException(errorMessage);
        } catch (OutOfMemoryError e) {
            throw new IOException(errorMessage);
        }
    }

    private byte[] prependSignByte(byte[] data) {
        // must be unsigned, prepend with 0 if necessary to satisfy Java representation
        if (data.length >= 1) {
            // The bytes are an unsigned magnitude, but BigInteger reads two's complement. A first
            // byte of 0x80 would therefore read as negative, and the added leading zero keeps it
            // at +128.
            if ((data[0] & 0xff) > Byte.MAX_VALUE) {
                byte[] buf = new byte[data.length + 1];
                System.arraycopy(data, 0, buf, 1, data.length);
                return buf;
            }
        }
        return data;
    }

}
