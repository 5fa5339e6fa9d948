/*
 * Checks the SSH wire encodings of uint32, uint64, string and name-list against the RFC's byte
 * examples, and what truncated or oversized input does.
 */
package com.elrorio.inet.ssh.types;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HexFormat;
import java.util.NoSuchElementException;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The examples of RFC 4251, section 5.
 */
class SshTypesTest {

    private static final HexFormat HEX = HexFormat.of();

    private static ByteArrayInputStream in(String hex) {
        return new ByteArrayInputStream(HEX.parseHex(hex));
    }

    @Test
    void uint32AndUint64AreBigEndian() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SshUint32.writeLongTo(0x29b7f4aaL, out);
        SshUint64.writeLongTo(0x0102030405060708L, out);
        assertEquals("29b7f4aa" + "0102030405060708", HEX.formatHex(out.toByteArray()));

        assertEquals(0xfffffffeL, SshUint32.readLongFrom(in("fffffffe")));
        // readIntFrom reads the same four bytes as a signed int, so 0xfffffffe comes back as -2,
        // while readLongFrom keeps it unsigned.
        assertEquals(-2, SshUint32.readIntFrom(in("fffffffe")));
    }

    @Test
    void stringIsLengthPrefixed() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SshString.writeValue("testing", "US-ASCII", out);
        assertEquals("00000007" + "74657374696e67", HEX.formatHex(out.toByteArray()));
        assertEquals("testing", SshString.readValue(in("0000000774657374696e67"), "US-ASCII"));
        // A zero length reads as an empty array, not as null.
        assertArrayEquals(new byte[0], SshString.readValue(in("00000000")));
    }

    @Test
    void truncatedValuesFail() {
        assertThrows(EOFException.class, () -> SshUint32.readLongFrom(in("000000")));
        // Length 5 followed by only four bytes must end in EOFException.
        assertThrows(EOFException.class, () -> SshString.readValue(in("0000000574657374")));
        // A length of 0x80000000 (2147483648), too large for a Java array, must fail with an
        // IOException.
        assertThrows(IOException.class, () -> SshString.readValue(in("80000000")));
    }

    @Test
    void firstCommonNameFollowsThisListsOrder() {
        SshNameList client = new SshNameList("aes256-ctr", "aes128-ctr", "3des-cbc");
        // The answer follows the calling list's order: aes256-ctr is not offered, and aes128-ctr
        // comes before 3des-cbc in client, so it wins even though the other list names 3des-cbc
        // first.
        assertEquals("aes128-ctr", client.getFirstCommonNameFrom(new SshNameList("3des-cbc", "aes128-ctr")));
        // With no shared name the method throws NoSuchElementException instead of returning null.
        assertThrows(NoSuchElementException.class, () -> client.getFirstCommonNameFrom(new SshNameList("none")));
    }
}
