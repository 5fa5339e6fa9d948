package com.elrorio.inet.sftp.v3.packets;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HexFormat;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The packets SFTP version 3 adds or changes (draft-ietf-secsh-filexfer-02): the status with message and language
 * tag, readlink and symlink.
 */
class V3PacketLayoutTest {

    private static final HexFormat HEX = HexFormat.of();

    @Test
    void statusCarriesMessageAndLanguage() throws IOException {
        SshFxpStatus2 status = (SshFxpStatus2) SshFxpStatus2.readFrom(new ByteArrayInputStream(HEX.parseHex(
            "00000004" + "00000002" + "00000002" + "6e6f" + "00000002" + "656e")), "UTF-8");
        assertEquals(4, status.getId());
        assertEquals(2, status.getCode());
        assertEquals("no", status.getMessage());
        assertEquals("en", status.getLanguageTag());
    }

    @Test
    void linkRequestsEncode() throws IOException {
        SshFxpSymlink symlink = new SshFxpSymlink("l", "t");
        symlink.setId(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        symlink.writeTo(out, "UTF-8");
        SshFxpReadlink readlink = new SshFxpReadlink("l");
        readlink.setId(2);
        readlink.writeTo(out, "UTF-8");
        assertEquals("14" + "00000001" + "00000001" + "6c" + "00000001" + "74"
            + "13" + "00000002" + "00000001" + "6c", HEX.formatHex(out.toByteArray()));
    }
}
