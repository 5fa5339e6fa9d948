package com.elrorio.inet.ssh.util.keyreader.sshcom;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.inet.ssh.util.keyreader.FormatException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/*
 * Reading an SSH.com key stops at DataReader.readString (its charset name is a
 * hidden string), right after the magic number; only the checks before it are tested.
 */
class SSHComFormatTest {

    @Test
    void refusesDataThatIsNotAnSshComKey() {
        RSAFormat format = new RSAFormat();
        byte[] pem = "-----BEGIN RSA PRIVATE KEY-----\nAAAA\n-----END RSA PRIVATE KEY-----\n"
            .getBytes(StandardCharsets.US_ASCII);
        assertThrows(FormatException.class, () -> format.restoreKeyPair(pem, ""));

        String body = Base64.getEncoder().encodeToString(ByteBuffer.allocate(8).putInt(0x12345678).putInt(8).array());
        byte[] wrongMagic = ("---- BEGIN SSH2 ENCRYPTED PRIVATE KEY ----\n"
            + "Comment: \"a long \\\n comment\"\n" + body + "\n"
            + "---- END SSH2 ENCRYPTED PRIVATE KEY ----\n").getBytes(StandardCharsets.US_ASCII);
        FormatException failure = assertThrows(FormatException.class, () -> format.restoreKeyPair(wrongMagic, ""));
        assertTrue(failure.getMessage().contains("magic"));
    }
}
