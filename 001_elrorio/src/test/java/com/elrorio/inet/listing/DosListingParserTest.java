/*
 * Feeds long-format listing lines (permissions, links, owner, group, size, date, time or year,
 * name) to DosListingParser and checks the fields of each entry it yields.
 */
package com.elrorio.inet.listing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;

class DosListingParserTest {

    @Test
    void splitsEachLineIntoItsFieldsAndSkipsShortLines() throws Exception {
        String listing = "total 8\n"
                + "-rw-r--r--   1 alice  staff   1234 Jan 15 10:30 my report.txt\n"
                + "drwxr-xr-x   2 alice  staff   4096 Feb  3  2021 docs\n"
                + "-rw-r--r--   1 alice  staff   12 Jan 15\n";
        // The total line, and the last line that stops after its date, are expected to yield no
        // entry, leaving exactly two.
        Enumeration entries = new DosListingParser().readEntries(new BufferedReader(new StringReader(listing)));

        FileListingEntry file = (FileListingEntry) entries.nextElement();
        // A name containing a space is kept whole.
        assertEquals("my report.txt", file.getFilename());
        assertEquals("Jan 15", file.getDate());
        assertEquals("10:30", file.getTime());
        assertFalse(file.isDirectory());

        FileListingEntry dir = (FileListingEntry) entries.nextElement();
        assertEquals("docs", dir.getFilename());
        // The doubled space in "Feb  3" comes back as a single space, and a year in the time
        // column is returned as the time.
        assertEquals("Feb 3", dir.getDate());
        assertEquals("2021", dir.getTime());
        assertTrue(dir.isDirectory());

        assertFalse(entries.hasMoreElements());
    }
}
