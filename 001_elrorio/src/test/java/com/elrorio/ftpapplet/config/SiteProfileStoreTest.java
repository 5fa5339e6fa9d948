/*
 * Checks that SiteProfileStore.load on a file that does not exist leaves an empty store with no
 * default profile name, instead of failing.
 */
package com.elrorio.ftpapplet.config;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SiteProfileStoreTest {
    @TempDir
    Path dir;

    @Test
    void missingFileGivesEmptyStore() throws Exception {
        SiteProfileStore store = new SiteProfileStore(dir.resolve("none.properties").toFile());
        store.load();
        assertNull(store.getDefaultName());
    }
}
