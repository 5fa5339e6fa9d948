/*
 * Checks that name filters combine with file and folder filters. The same names are picked both by
 * a regular expression and by a wildcard pattern, and the wrapping filter decides whether files or
 * folders are kept.
 */
package com.elrorio.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFiltersTest {

    @TempDir
    Path folder;

    /**
     * Lists the folder through the filter and sorts the names, so the result does not depend on
     * the order the file system returns them in.
     */
    private List<String> pick(FileFilter filter) {
        String[] names = Arrays.stream(folder.toFile().listFiles(filter)).map(File::getName).sorted().toArray(String[]::new);
        return List.of(names);
    }

    @Test
    void picksFilesAndFoldersByName() throws IOException {
        Files.createFile(folder.resolve("a.txt"));
        Files.createFile(folder.resolve("b.log"));
        // The folder with a .txt name, plus a file and a folder that match nothing, make sure it
        // is the type filter, not the name, that separates a.txt from c.txt.
        Files.createDirectory(folder.resolve("c.txt"));
        Files.createDirectory(folder.resolve("logs"));

        FileFilter2 txt = new RegexNameFilter(Pattern.compile(".*\\.txt"));
        assertEquals(List.of("a.txt"), pick(new RegularFileFilter(txt)));
        assertEquals(List.of("c.txt"), pick(new DirectoryFilter(txt)));

        // The wildcard "*.txt" must pick exactly what the regular expression ".*\\.txt" picked.
        assertEquals(List.of("a.txt"), pick(new RegularFileFilter(new DefaultFilterFactory().create("*.txt"))));
    }
}
