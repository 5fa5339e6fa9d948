/*
 * Drives FileBrowserPanel on a real folder with two subfolders, two visible files and one dot
 * file. The controller, frame and local status bar are built on the event thread. Listing runs off
 * that thread, so tests set the directory and then poll with await until the panel shows the
 * expected number of rows. Row 0 is always the parent-folder entry, which names() skips.
 */
package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileBrowserPanelTest {
    @TempDir
    Path dir;
    private JFrame frame;
    private FtpAppletController controller;
    private FileBrowserPanel browser;
    private FileStatusBar statusBar;

    @BeforeEach
    void setUp() throws Exception {
        Files.createDirectory(dir.resolve("beta"));
        Files.createDirectory(dir.resolve("Alpha"));
        Files.write(dir.resolve("big.txt"), new byte[300]);
        Files.write(dir.resolve("Small.txt"), new byte[3]);
        Files.write(dir.resolve(".hidden"), new byte[1]);
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            controller = new FtpAppletController();
            controller.setContainer(frame);
            controller.setAllowSort(true);
            statusBar = new FileStatusBar(true, controller);
            controller.setLocalStatusBar(statusBar);
            browser = new FileBrowserPanel(controller, null);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void list(int expectedRows) throws Exception {
        controller.setLocalDirectory(dir.toFile());
        // The expected count includes the parent row: 5 is the parent plus Alpha, beta, big.txt
        // and Small.txt.
        await(() -> browser.getRows().size() == expectedRows);
    }

    /**
     * Checks the condition on the event thread every 20 ms for up to 10 s and throws
     * AssertionError if it never holds. The one-element array carries the result out of the
     * lambda.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        boolean[] met = new boolean[1];
        while (System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    private List<String> names() {
        return browser.getRows().stream().skip(1).map(FileEntry::getName).collect(Collectors.toList());
    }

    @Test
    void listsFolderThroughListingThreadFoldersFirstWithoutHiddenAndCountsInStatusBar() throws Exception {
        list(5);
        FileEntry parent = browser.getRows().get(0);
        assertEquals(0, parent.getIndex());
        assertTrue(parent.isDirectory());
        // Folders come first and names sort regardless of case, so "Alpha" comes before "beta" and
        // "big.txt" before "Small.txt".
        assertEquals(List.of("Alpha", "beta", "big.txt", "Small.txt"), names());
        assertEquals(Long.valueOf(3), browser.getRows().get(4).getFileSize());
        // The dot file is left out of both the rows and the file count.
        assertEquals("2 folders, 2 files", statusBar.getCountText());
    }

    @Test
    void listsHiddenFilesWhenAsked() throws Exception {
        controller.setShowHidden(true);
        list(6);
        assertTrue(names().contains(".hidden"));
        assertEquals("2 folders, 3 files", statusBar.getCountText());
    }

    @Test
    void sortsByColumnKeepingParentRowAndFoldersOnTop() throws Exception {
        list(5);
        // The first sort by size puts the files in ascending order, with Small.txt at 3 bytes
        // before big.txt at 300, and keeps the folders above them. The second sort reverses the
        // files only.
        SwingUtilities.invokeAndWait(() -> browser.sortBy(FileBrowserPanel.SIZE_COLUMN));
        assertEquals(List.of("Alpha", "beta", "Small.txt", "big.txt"), names());
        SwingUtilities.invokeAndWait(() -> browser.sortBy(FileBrowserPanel.SIZE_COLUMN));
        assertEquals(List.of("Alpha", "beta", "big.txt", "Small.txt"), names());
        assertEquals(0, browser.getRows().get(0).getIndex());
    }

    @Test
    void goingUpListsParentFolder() throws Exception {
        controller.setAllowChangeDirectory(true);
        list(5);
        SwingUtilities.invokeAndWait(() -> controller.goUp(false));
        // goUp also lists off the event thread, so the test waits until the panel reports the
        // parent of dir.
        await(() -> dir.getParent().toFile().equals(browser.getDirectory()));
    }
}
