/*
 * Encodes bytes in 3-byte groups, each packed into 24 bits and cut into four 6-bit characters.
 * Decoding collects 6 bits per accepted character until four characters make 3 bytes. Short tails
 * are handled separately: encode writes n+1 characters for n leftover bytes, and decode pads the
 * leftover bits.
 */
package com.elrorio.inet.codec;

import java.io.ByteArrayOutputStream;

/**
 * Uuencoding of a byte stream: every three bytes become four characters from {@code `}, {@code !}
 * to {@code _} (six bits each, zero written as a backquote); a last group of one or two bytes
 * becomes two or three characters. The output has no line structure of its own (the caller
 * breaks it into lines); decoding skips line breaks and any other character outside the alphabet.
 */
public class UuCodec implements Codec {

    public char[] encode(byte[] data) {
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int n = Math.min(3, data.length - i);
            int bits = (data[i] & 0xFF) << 16;
            if (n > 1) {
                bits |= (data[i + 1] & 0xFF) << 8;
            }
            if (n > 2) {
                bits |= data[i + 2] & 0xFF;
            }
            // Cat is 0x436174, which is cut into 16, 54, 5 and 52 and written as 0V%T.
            for (int k = 0; k <= n; k++) {
                out.append(toChar((bits >> (18 - 6 * k)) & 0x3F));
            }
        }
        return out.toString().toCharArray();
    }

    public byte[] decode(char[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
        int bits = 0;
        int count = 0;
        for (char c : data) {
            if (c < ' ' || c > '`') {
                continue;
            }
            // Space and backquote both decode to zero, since 64 & 0x3F is 0.
            bits = (bits << 6) | ((c - ' ') & 0x3F);
            count++;
            if (count == 4) {
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
                bits = 0;
                count = 0;
            }
        }
        // A single leftover character holds only 6 bits, less than a byte.
        if (count == 1) {
            throw new IllegalArgumentException("truncated uuencoded data");
        }
        if (count > 1) {
            // Pads to 24 bits: 0P gives 16 and 48, so 0x430 shifted left 12 becomes 0x430000 and
            // one byte, 0x43 (C), is written.
            bits <<= 6 * (4 - count);
            out.write(bits >> 16);
            if (count == 3) {
                out.write(bits >> 8);
            }
        }
        return out.toByteArray();
    }

    private static char toChar(int sixBits) {
        return sixBits == 0 ? '`' : (char) (' ' + sixBits);
    }
}
