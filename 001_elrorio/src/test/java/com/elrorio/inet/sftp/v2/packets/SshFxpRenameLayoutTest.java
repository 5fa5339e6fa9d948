package com.elrorio.inet.sftp.v2.packets;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HexFormat;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * SSH_FXP_RENAME of SFTP version 2: id, old path, new path.
 */
class SshFxpRenameLayoutTest {

    @Test
    void renameRoundTrips() throws IOException {
        String hex = "12" + "00000003" + "00000001" + "61" + "00000001" + "62";
        SshFxpRename rename = new SshFxpRename("a", "b");
        rename.setId(3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rename.writeTo(out, "UTF-8");
        assertEquals(hex, HexFormat.of().formatHex(out.toByteArray()));

        SshFxpRename read = (SshFxpRename) SshFxpRename.readFrom(
            new ByteArrayInputStream(HexFormat.of().parseHex(hex.substring(2))), "UTF-8");
        assertEquals("a", read.getOldPath());
        assertEquals("b", read.getNewPath());
        assertEquals(3, read.getId());
    }
}
