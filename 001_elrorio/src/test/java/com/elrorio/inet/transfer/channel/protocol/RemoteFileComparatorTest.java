/*
 * Sorting with RemoteFileComparator puts directories before files and orders names ignoring case,
 * so alpha precedes Zeta and A.txt precedes b.txt. The expected string relies on
 * RemoteFile.toString printing the name.
 */
package com.elrorio.inet.transfer.channel.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RemoteFileComparatorTest {

    private static RemoteFile file(String name, boolean directory) {
        return new RemoteFile(name, 0L, 0L, directory, null, null);
    }

    @Test
    void listingPutsDirectoriesFirstThenNamesCaseIgnored() {
        List<RemoteFile> files = new ArrayList<>(List.of(file("b.txt", false), file("Zeta", true), file("A.txt", false), file("alpha", true)));
        files.sort(new RemoteFileComparator());
        assertEquals("[alpha, Zeta, A.txt, b.txt]", files.toString());
    }
}
