package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileEntryTest {

    private static FileEntry entry(String name, long size, long time) {
        return new FileEntry(name, "", false, false, size, new Date(time), "owner", "group");
    }

    @Test
    void sortsAListingByNameSizeAndDate() {
        List<FileEntry> listing = new ArrayList<>(List.of(entry("b.txt", 30, 1000), entry("A.txt", 10, 3000), entry("c.txt", 20, 2000)));

        listing.sort(new NameComparator());
        assertEquals(List.of("A.txt", "b.txt", "c.txt"), listing.stream().map(FileEntry::getName).toList());

        SizeComparator bySize = new SizeComparator();
        bySize.setAscending(false);
        listing.sort(bySize);
        assertEquals(List.of("b.txt", "c.txt", "A.txt"), listing.stream().map(FileEntry::getName).toList());

        listing.sort(new DateComparator());
        assertEquals(List.of("b.txt", "c.txt", "A.txt"), listing.stream().map(FileEntry::getName).toList());
    }

    @Test
    void filenameIsThePathSetByARecursiveListingElseTheName() {
        FileEntry entry = entry("f.txt", 1, 0);
        assertEquals("f.txt", entry.getFilename());
        entry.setFilename("/dir/f.txt");
        assertEquals("/dir/f.txt", entry.getFilename());
        assertEquals("f.txt", entry.getName());
    }

    @Test
    void readableAndWritableComeFromTheOwnersPermissions() {
        FileEntry readOnly = new FileEntry("f", "-r--rw-rw-", false, false, 0, null, null, null);
        assertTrue(readOnly.isReadable());
        assertFalse(readOnly.isWritable());
        FileEntry writeOnly = new FileEntry("f", "-wxrwxrwx", false, false, 0, null, null, null);
        assertFalse(writeOnly.isReadable());
        assertTrue(writeOnly.isWritable());
        FileEntry unknown = entry("f", 0, 0);
        assertTrue(unknown.isReadable() && unknown.isWritable());
    }
}
