package com.elrorio.inet.ssh.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.ssh.transport.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.types.SshNameList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class AlgorithmSuiteTest {

    private static SshMsgKexInit kexInit(String kex, String cipher, String mac, String language) {
        SshNameList[] lists = {
            names(kex), names("ssh-ed25519,rsa-sha2-256"),
            names(cipher), names(cipher), names(mac), names(mac),
            names("none"), names("none"), names(language), names(language)
        };
        return new SshMsgKexInit(new byte[16], lists, false);
    }

    private static SshNameList names(String list) {
        return new SshNameList(list.isEmpty() ? new String[0] : list.split(","));
    }

    @Test
    void picksTheClientsFirstAlgorithmTheServerAlsoHas() throws IOException {
        SshMsgKexInit client = kexInit("curve25519-sha256,diffie-hellman-group14-sha256",
            "aes256-ctr,aes128-ctr", "hmac-sha2-512,hmac-sha2-256", "");
        SshMsgKexInit server = kexInit("diffie-hellman-group14-sha256,curve25519-sha256",
            "aes128-ctr,aes256-gcm@openssh.com,aes256-ctr", "hmac-sha2-256", "en");

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        server.writeTo(wire);
        InputStream in = new ByteArrayInputStream(wire.toByteArray());
        assertEquals(SshMsgKexInit.TYPE, in.read());
        AlgorithmSuite suite = new AlgorithmSuite(client, (SshMsgKexInit) SshMsgKexInit.readFrom(in));

        assertEquals("curve25519-sha256", suite.getKeyExchange());
        assertEquals("ssh-ed25519", suite.getServerHostKeyFormat());
        assertEquals("aes256-ctr", suite.getClientServerCipher());
        assertEquals("aes256-ctr", suite.getServerClientCipher());
        assertEquals("hmac-sha2-256", suite.getClientServerMac());
        assertEquals("none", suite.getServerClientCompr());
        assertEquals("", suite.getClientServerLang());
    }

    @Test
    void failsWhenTheSidesShareNoAlgorithm() {
        SshMsgKexInit client = kexInit("curve25519-sha256", "aes256-ctr", "hmac-sha2-256", "");
        SshMsgKexInit server = kexInit("curve25519-sha256", "3des-cbc", "hmac-sha2-256", "");

        assertThrows(TransportException.class, () -> new AlgorithmSuite(client, server));
    }
}
