/*
 * Checks how FilePermissions writes an octal mode as ls does: a type letter from the high bits
 * ('?' when they are zero), then set-id and sticky bits shown as s/S and t/T in the execute
 * columns.
 */
package com.elrorio.inet.file;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FilePermissionsTest {

    @Test
    void modeShowsAsAListingDoes() {
        assertEquals("-rwsr-xr-x", new FilePermissions(0104755).toString());
        assertEquals("drwxrwxrwt", new FilePermissions(041777).toString());
        assertEquals("lrwxrwxrwx", new FilePermissions(0120777).toString());
        assertEquals("-rw-r-Sr-T", new FilePermissions(0103644).toString());
        assertEquals("?rw-------", new FilePermissions(0600).toString());
        assertEquals(FileType.DIRECTORY, new FilePermissions(0755, FileType.fromCode(2)).getFileType());
    }
}
