/*
 * Checks the two character codecs by fixed outputs and by round trips: HexCodec's quoted-printable
 * escaping and its soft line breaks, and UuCodec's 4-for-3 character groups, with line breaks
 * skipped on decode and short input refused.
 */
package com.elrorio.inet.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CodecTest {

    @Test
    void quotedPrintableEscapesWhatIsNotPrintableAndRoundTrips() {
        HexCodec codec = new HexCodec();
        byte[] data = "a=b \u00e9\r\n".getBytes(StandardCharsets.ISO_8859_1);
        char[] encoded = codec.encode(data);
        // '=' becomes =3D, é (0xE9) =E9 and the CR LF pair =0D=0A, while the letters and the space
        // stay as they are.
        assertEquals("a=3Db =E9=0D=0A", new String(encoded));
        assertArrayEquals(data, codec.decode(encoded));
    }

    @Test
    void quotedPrintableBreaksLongLinesWithSoftBreaks() {
        HexCodec codec = new HexCodec();
        byte[] data = new byte[200];
        java.util.Arrays.fill(data, (byte) 0xFF);
        String encoded = new String(codec.encode(data));
        // 200 bytes of 0xFF need three characters each, 600 in all, so the output must be split;
        // every piece between CR LF breaks stays within 76 characters, and decode drops the breaks
        // again.
        for (String line : encoded.split("\r\n")) {
            assertTrue(line.length() <= 76, line);
        }
        assertArrayEquals(data, codec.decode(encoded.toCharArray()));
        // G is no hex digit, so an escape using it is rejected.
        assertThrows(IllegalArgumentException.class, () -> codec.decode("=G1".toCharArray()));
    }

    @Test
    void uuencodingRoundTripsEveryGroupLength() {
        UuCodec codec = new UuCodec();
        assertEquals("8V%T", new String(codec.encode("cat".getBytes(StandardCharsets.US_ASCII))));
        for (int n = 0; n < 7; n++) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                data[i] = (byte) (i * 97 - 3);
            }
            char[] encoded = codec.encode(data);
            // No padding is written: n bytes give ceil(4n/3) characters, e.g. 1 byte gives 2 and 4
            // bytes give 6.
            assertEquals((n * 4 + 2) / 3, encoded.length);
            assertArrayEquals(data, codec.decode(encoded));
        }
    }

    @Test
    void uudecodingSkipsLineBreaks() {
        UuCodec codec = new UuCodec();
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String encoded = new String(codec.encode(data));
        // A newline put into the text at position 64 must not change the decoded bytes.
        String broken = encoded.substring(0, 64) + "\n" + encoded.substring(64);
        assertArrayEquals(data, codec.decode(broken.toCharArray()));
        // A single character carries only six bits, less than a byte, so decoding it fails.
        assertThrows(IllegalArgumentException.class, () -> codec.decode("8".toCharArray()));
    }
}
