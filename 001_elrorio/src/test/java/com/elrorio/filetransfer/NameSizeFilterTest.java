/*
 * Checks when a file counts as one to split. DefaultNameSizeFilter never matches. SplitSizeFilter
 * matches only sizes above its limit, never with a null limit, and optional wildcard names narrow
 * it further.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NameSizeFilterTest {

    @Test
    void defaultPolicySplitsNothing() {
        assertFalse(new DefaultNameSizeFilter().matches("big.iso", Long.MAX_VALUE));
    }

    @Test
    void splitsOnlyFilesLargerThanTheSplitSize() {
        NameSizeFilter filter = new SplitSizeFilter(100L);
        assertFalse(filter.matches("a.bin", 100));
        assertTrue(filter.matches("a.bin", 101));
        assertFalse(new SplitSizeFilter(null).matches("a.bin", Long.MAX_VALUE));
    }

    @Test
    void withNamesSplitsOnlyMatchingFiles() {
        // "*.ISO" matches "disk.iso" whatever the case, "?" stands for exactly one character, and
        // the whole name must match, so "backup-12.tar" and "disk.iso.txt" fail.
        NameSizeFilter filter = new SplitSizeFilter(10L, "*.ISO", "backup-?.tar");
        assertTrue(filter.matches("disk.iso", 11));
        assertTrue(filter.matches("backup-1.tar", 11));
        assertFalse(filter.matches("backup-12.tar", 11));
        assertFalse(filter.matches("disk.iso.txt", 11));
        assertFalse(filter.matches("disk.iso", 10));
    }
}
