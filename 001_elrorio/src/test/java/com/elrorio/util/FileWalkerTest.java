/*
 * Builds small trees under a JUnit temporary folder and checks which files and folders FileWalker
 * enumerates for a pattern, with or without recursion and with or without folders. The walk helper
 * drains the walker as an Enumeration. It turns each result into a root-relative path with forward
 * slashes and collects these in a sorted set, so discovery order does not matter. The last test
 * calls matches directly to pin down the wildcard syntax.
 */
package com.elrorio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWalkerTest {

    @TempDir
    Path root;

    private void touch(String relative) throws IOException {
        Path p = root.resolve(relative);
        // Creates missing parent folders, so a nested path such as sub/deeper/e.txt can be touched
        // in one call.
        Files.createDirectories(p.getParent());
        Files.write(p, new byte[] {1});
    }

    private Set<String> walk(String pattern, boolean recursive, boolean returnDirs) {
        Set<String> names = new TreeSet<String>();
        FileWalker walker = new FileWalker(root.toString(), pattern, recursive, returnDirs, false);
        while (walker.hasMoreElements()) {
            File f = (File) walker.nextElement();
            // Both sides are made absolute because relativize rejects a mix of relative and
            // absolute paths. The separator is replaced so expected names use / on any platform.
            names.add(root.toFile().toPath().toAbsolutePath().relativize(f.toPath().toAbsolutePath()).toString()
                    .replace(File.separatorChar, '/'));
        }
        return names;
    }

    @Test
    void findsFilesByPatternInTheWholeTree() throws IOException {
        touch("a.xml");
        touch("b.txt");
        touch("c.log");
        touch("sub/d.xml");
        touch("sub/deeper/e.txt");

        // With |, a name matching any one alternative is accepted, so c.log is the only file left
        // out.
        assertEquals(Set.of("a.xml", "b.txt", "sub/d.xml", "sub/deeper/e.txt"), walk("*.xml|*.txt", true, false));
    }

    @Test
    void withoutRecursionStaysInTheRootFolder() throws IOException {
        touch("a.xml");
        touch("sub/d.xml");

        assertEquals(Set.of("a.xml"), walk("*.xml", false, false));
        // With folders returned but no recursion, sub itself is listed while its contents are not.
        assertEquals(Set.of("a.xml", "sub"), walk("*.xml", false, true));
    }

    @Test
    void returnsFoldersAndDescendsWhenAskedForBoth() throws IOException {
        touch("sub/d.xml");

        assertEquals(Set.of("sub", "sub/d.xml"), walk("*.xml", true, true));
    }

    @Test
    void aFolderThatCannotBeListedGivesNoEntries() {
        // A root that does not exist yields an empty walk rather than an exception.
        assertFalse(new FileWalker(root.resolve("gone").toString(), "*", true, false, false).hasMoreElements());
    }

    @Test
    void aLinkedFolderIsWalkedUnderItsLinkAndLeftForItsParent(@TempDir Path elsewhere) throws IOException {
        touch("a/x.txt");
        touch("z.txt");
        Files.write(elsewhere.resolve("t.txt"), new byte[] {1});
        Files.createSymbolicLink(root.resolve("link"), elsewhere);

        // The target's file is reported under the link's name as link/t.txt, beside the ordinary
        // entries.
        assertEquals(Set.of("a/x.txt", "link/t.txt", "z.txt"), walk("*.txt", true, false));
    }

    @Test
    void wildcardRules() {
        FileWalker walker = new FileWalker(root.toString(), "*", false, false, false);

        // ? stands for exactly one character and * for any run including none, as "*.txt" matching
        // ".txt" shows. A pattern without wildcards must match the whole name, so "abc" rejects
        // "abcd".
        assertTrue(walker.matches("a?c", "abc"));
        assertFalse(walker.matches("a?c", "ac"));
        assertTrue(walker.matches("*.txt", ".txt"));
        assertTrue(walker.matches("x*|b*", "bcd"));
        assertFalse(walker.matches("x*|b*", "abc"));
        assertFalse(walker.matches("abc", "abcd"));
    }
}
