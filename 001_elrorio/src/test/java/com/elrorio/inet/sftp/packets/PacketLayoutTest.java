package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.file.FilePermissions;
import com.elrorio.inet.file.RandomAccessMode;
import com.elrorio.inet.file.RandomAccessOption;
import com.elrorio.inet.sftp.SftpPacket;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Packets and attributes of SFTP versions 1 to 3 against the byte layouts of draft-ietf-secsh-filexfer-02.
 */
class PacketLayoutTest {

    private static final HexFormat HEX = HexFormat.of();

    static String encode(SftpPacket packet, long id) throws IOException {
        packet.setId(id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packet.writeTo(out, "UTF-8");
        return HEX.formatHex(out.toByteArray());
    }

    static ByteArrayInputStream in(String hex) {
        return new ByteArrayInputStream(HEX.parseHex(hex));
    }

    @Test
    void requestsEncode() throws IOException {
        SftpFileAttributes attrs = new SftpFileAttributes();
        attrs.setPermissions(new FilePermissions(0644));
        SshFxpOpen open = new SshFxpOpen("/a", RandomAccessOption.CREATE_TRUNCATE.getOpenFlags(),
            RandomAccessMode.READ_WRITE.getAccessFlags(), attrs);
        // pflags READ | WRITE | CREAT | TRUNC
        assertEquals("03" + "00000007" + "00000002" + "2f61" + "0000001b" + "00000004" + "000001a4", encode(open, 7));

        byte[] handle = {0x68};
        assertEquals("05" + "00000001" + "00000001" + "68" + "0000000100000000" + "00008000",
            encode(new SshFxpRead(handle, 0x100000000L, 32768), 1));
        assertEquals("06" + "00000002" + "00000001" + "68" + "0000000000000010" + "00000002" + "797a",
            encode(new SshFxpWrite(handle, 16, "wxyz".getBytes(StandardCharsets.US_ASCII), 2, 2), 2));
        assertEquals("0b" + "00000003" + "00000001" + "64", encode(new SshFxpOpendir("d"), 3));
        assertEquals("0e" + "00000004" + "00000001" + "64" + "00000000", encode(new SshFxpMkdir("d", new SftpFileAttributes()), 4));
    }

    @Test
    void nameDecodes() throws IOException {
        String attrs = "0000000d" + "0000000000000005" + "000081a4" + "00000010" + "00000020";
        SshFxpName name = (SshFxpName) SshFxpName.readFrom(in("00000009" + "00000001"
            + "00000001" + "66" + "00000003" + "2d7277" + attrs), "UTF-8");

        assertEquals(9, name.getId());
        SftpName entry = name.getNames()[0];
        assertEquals("f", entry.getFileName("UTF-8"));
        assertEquals("-rw", entry.getLongName("UTF-8"));
        assertEquals(5, entry.getAttrs().getSize());
        assertEquals("-rw-r--r--", entry.getAttrs().getPermissions().toString());
        assertEquals(0x10, entry.getAttrs().getAtime());
        assertEquals(0x20, entry.getAttrs().getMtime());
        assertEquals("68" + "00000009" + "00000001" + "00000001" + "66" + "00000003" + "2d7277" + attrs, encode(name, 9));
    }

    @Test
    void attributesRoundTripWithEveryField() throws IOException {
        String hex = "8000000f" + "0000000000000400" + "000003e8" + "000003e9" + "000041ed" + "00000001" + "00000002"
            + "00000001" + "00000001" + "78" + "00000002" + "0102";
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in(hex), "UTF-8");
        assertEquals(1000, attrs.getUid());
        assertEquals(1001, attrs.getGid());
        assertEquals("drwxr-xr-x", attrs.getPermissions().toString());
        assertArrayEquals(new byte[] {1, 2}, attrs.getExtended().get("x"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        attrs.writeTo(out, "UTF-8");
        assertEquals(hex, HEX.formatHex(out.toByteArray()));
    }

    @Test
    void responsesDecode() throws IOException {
        SshFxpVersion version = (SshFxpVersion) SshFxpVersion.readFrom(in("00000003" + "00000001" + "65" + "00000001" + "31"), "UTF-8");
        assertEquals(3, version.getVersion());
        assertArrayEquals(new byte[] {0x31}, (byte[]) version.getExtensions().get("e"));

        assertEquals(2, ((SshFxpStatus) SshFxpStatus.readFrom(in("00000005" + "00000002"), "UTF-8")).getCode());
        assertArrayEquals(new byte[] {0x68}, ((SshFxpHandle) SshFxpHandle.readFrom(in("00000005" + "00000001" + "68"), "UTF-8")).getHandle());
        assertArrayEquals(new byte[] {0x78}, ((SshFxpData) SshFxpData.readFrom(in("00000005" + "00000001" + "78"), "UTF-8")).getData());
        assertEquals(7, ((SshFxpAttrs) SshFxpAttrs.readFrom(in("00000005" + "00000001" + "0000000000000007"), "UTF-8")).getAttrs().getSize());
    }

    @Test
    void truncatedPacketFails() {
        assertThrows(EOFException.class, () -> SshFxpName.readFrom(in("00000009" + "00000002" + "00000001" + "66"), "UTF-8"));
    }
}
