package com.elrorio.ftpapplet.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SiteProfileStoreTest {
    @TempDir
    Path dir;

    private static ConnectionInfo profile(String name, String host) {
        ConnectionInfo info = new ConnectionInfo();
        info.setName(name);
        info.setProtocol("sftp");
        info.setHost(host);
        info.setPort(2222);
        info.setUser("alice");
        info.setPassword("secret");
        info.setProxyEnabled(true);
        info.setKeyFile("/keys/id");
        info.setHasKeyFile(true);
        return info;
    }

    @Test
    void savesProfilesAndReadsThemBackInOrder() throws Exception {
        File file = dir.resolve("sub").resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(file);
        store.update(profile("work", "work.example"));
        store.update(profile("home", "home.example"));
        store.update(profile("work", "new.example"));
        store.save();

        SiteProfileStore read = new SiteProfileStore(file);
        read.load();
        assertEquals("work", read.getDefaultName());
        ConnectionInfo work = read.get("work");
        assertTrue(work.hasSameSettings(profile("other", "new.example")));
        assertEquals("new.example", work.getHostname());
        assertEquals("alice", work.getUsername());
        assertEquals(2222, work.getPort());
        assertTrue(work.isPrivateKeyEnabled());
        assertEquals("/keys/id", work.getPrivateKeyPath());
        assertEquals("home.example", read.get("home").getHost());
    }

    @Test
    void missingFileGivesEmptyStore() throws Exception {
        SiteProfileStore store = new SiteProfileStore(dir.resolve("none.properties").toFile());
        store.load();
        assertNull(store.getDefaultName());
    }
}
