/*
 * Encodes bytes as quoted-printable text and decodes it back. encode keeps a running line length
 * and inserts a soft break before any byte that would overrun the line. decode drops soft breaks,
 * turns each =XX back into its byte and copies every other character as one byte.
 */
package com.elrorio.inet.codec;

import java.io.ByteArrayOutputStream;

/**
 * Quoted-printable encoding: printable ASCII stays as it is, every other byte is written as
 * {@code =XX} in upper-case hex, and lines are broken with soft line breaks ({@code =} CR LF)
 * so that none exceeds 76 characters.
 */
public class HexCodec implements Codec {

    private static final int MAX_LINE = 76;
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public char[] encode(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 3);
        int lineLength = 0;
        for (byte b : data) {
            int c = b & 0xFF;
            boolean literal = (c >= 33 && c <= 126 && c != '=') || c == ' ';
            int width = literal ? 1 : 3;
            // One column stays free for the break's =: at 74 characters a literal makes 75 and
            // fits, but a 3-character escape would reach 77, so the break comes first.
            if (lineLength + width > MAX_LINE - 1) {
                out.append("=\r\n");
                lineLength = 0;
            }
            if (literal) {
                out.append((char) c);
            } else {
                out.append('=').append(HEX[c >> 4]).append(HEX[c & 0x0F]);
            }
            lineLength += width;
        }
        return out.toString().toCharArray();
    }

    public byte[] decode(char[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; i++) {
            char c = data[i];
            if (c != '=') {
                // write keeps only the char's low eight bits.
                out.write(c);
                continue;
            }
            if (i + 1 < data.length && (data[i + 1] == '\r' || data[i + 1] == '\n')) {
                // soft line break
                i += (data[i + 1] == '\r' && i + 2 < data.length && data[i + 2] == '\n') ? 2 : 1;
                continue;
            }
            // Needs two characters after =, read as hex in either case: =3D gives 0x3D, while =4
            // at the very end or =ZZ throws.
            int high = i + 2 < data.length ? Character.digit(data[i + 1], 16) : -1;
            int low = high >= 0 ? Character.digit(data[i + 2], 16) : -1;
            if (low < 0) {
                throw new IllegalArgumentException("bad quoted-printable escape at " + i);
            }
            out.write((high << 4) | low);
            i += 2;
        }
        return out.toByteArray();
    }
}
