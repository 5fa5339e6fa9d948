package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.FileType;
import com.elrorio.inet.file.OpenFlags;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SftpName;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HexFormat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The version 4 packets against the layouts of draft-ietf-secsh-filexfer-04.
 */
class V4PacketLayoutTest {

    private static final HexFormat HEX = HexFormat.of();

    // flags SIZE|PERMISSIONS|ACCESSTIME|CREATETIME|MODIFYTIME|ACL|OWNERGROUP|SUBSECOND_TIMES, type directory
    private static final String ATTRS = "000001fd" + "02" + "0000000000000010" + "00000001" + "75" + "00000001" + "67"
        + "000001ed" + "0000000000000001" + "00000002" + "0000000000000003" + "00000004" + "0000000000000005"
        + "00000006" + "00000015" + "00000001" + "00000000" + "00000000" + "00000003" + "00000001" + "77";

    private static String encode(SftpPacket packet) throws IOException {
        packet.setId(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packet.writeTo(out, "UTF-8");
        return HEX.formatHex(out.toByteArray());
    }

    private static ByteArrayInputStream in(String hex) {
        return new ByteArrayInputStream(HEX.parseHex(hex));
    }

    @Test
    void attributesRoundTripWithEveryField() throws IOException {
        SftpFileAttributes2 attrs = (SftpFileAttributes2) SftpFileAttributes2.readFrom(in(ATTRS), "UTF-8");
        assertEquals(FileType.DIRECTORY, attrs.getPermissions().getFileType());
        assertEquals("drwxr-xr-x", attrs.getPermissions().toString());
        assertEquals(16, attrs.getSize());
        assertEquals("u", attrs.getOwner());
        assertEquals("g", attrs.getGroup());
        assertEquals(1, attrs.getAtime());
        assertEquals(2, attrs.getAtimeNsec());
        assertEquals(3, attrs.getCreateTime());
        assertEquals(5, attrs.getMtime());
        assertEquals(6, attrs.getMtimeNsec());
        assertEquals("w", attrs.getAcl()[0].getWho());
        assertEquals(3, attrs.getAcl()[0].getMask().getValue());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        attrs.writeTo(out, "UTF-8");
        assertEquals(ATTRS, HEX.formatHex(out.toByteArray()));
    }

    @Test
    void statRequestsAskForAttributes() throws IOException {
        AttributePresenceFlags2 flags = new AttributePresenceFlags2();
        flags.setSizePresent();
        flags.setPermissionsPresent();
        flags.setCreateTimePresent();
        flags.setOwnerGroupPresent();
        assertEquals("11" + "00000001" + "00000001" + "70" + "00000095", encode(new SshFxpStat2("p", flags)));
        assertEquals("07" + "00000001" + "00000001" + "70" + "00000095", encode(new SshFxpLstat2("p", flags)));
        assertEquals("08" + "00000001" + "00000001" + "68" + "00000095", encode(new SshFxpFstat2(new byte[] {0x68}, flags)));
    }

    @Test
    void requestsWithAttributesEncode() throws IOException {
        SftpFileAttributes2 attrs = new SftpFileAttributes2();
        attrs.setOwnerGroup("u", "g");
        String v4Attrs = "00000080" + "05" + "00000001" + "75" + "00000001" + "67";
        assertEquals("0e" + "00000001" + "00000001" + "64" + v4Attrs, encode(new SshFxpMkdir2("d", attrs)));
        assertEquals("09" + "00000001" + "00000001" + "64" + v4Attrs, encode(new SshFxpSetstat2("d", attrs)));
        assertEquals("0a" + "00000001" + "00000001" + "68" + v4Attrs, encode(new SshFxpFsetstat2(new byte[] {0x68}, attrs)));
        // pflags: WRITE access folded into CREAT | TRUNC
        assertEquals("03" + "00000001" + "00000001" + "66" + "0000001a" + "00000000" + "05",
            encode(new SshFxpOpen2("f", new OpenFlags(OpenFlags.CREATE | OpenFlags.TRUNCATE),
                new AccessFlags(AccessFlags.WRITE_DATA), new SftpFileAttributes2())));
    }

    @Test
    void responsesDecode() throws IOException {
        SshFxpName2 name = (SshFxpName2) SshFxpName2.readFrom(in("00000002" + "00000001" + "00000001" + "66" + ATTRS), "UTF-8");
        SftpName entry = name.getNames()[0];
        assertEquals("f", entry.getFileName("UTF-8"));
        assertNull(entry.getLongName("UTF-8"));
        assertEquals("u", ((SftpFileAttributes2) entry.getAttrs()).getOwner());
        assertEquals("68" + "00000001" + "00000001" + "00000001" + "66" + ATTRS, encode(name));

        SshFxpAttrs2 attrs = (SshFxpAttrs2) SshFxpAttrs2.readFrom(in("00000003" + ATTRS), "UTF-8");
        assertEquals(3, attrs.getId());
        assertEquals(16, attrs.getAttrs().getSize());
    }
}
