/*
 * Exercises RemoteBrowserPanel against an FtpTestServer that serves a temp home folder. setUp
 * builds the files, starts the server and creates the frame, controller and panel on the event
 * thread, with delete, rename, folder creation and directory changes allowed. openSite saves a
 * profile for the server and loads it; reconnect then connects and the panel fills. Actions that
 * open modal dialogs are queued with invokeLater, answer fills in and confirms the dialog, and
 * await polls the panel's rows on the event thread until the listing changes. The tests check
 * listing order and sizes, each change reaching the disk, and an empty browser after a refused
 * login.
 */
package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.filetransfer.FtpTestServer;
import com.elrorio.ftpapplet.config.SiteProfileStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The remote browser as the client builds it, listing and changing an FTP site on 127.0.0.1. */
class RemoteBrowserPanelTest {
    @TempDir
    Path dir;
    private File home;
    private FtpTestServer server;
    private JFrame frame;
    private FtpAppletController controller;
    private RemoteBrowserPanel browser;

    @BeforeEach
    void setUp() throws Exception {
        // Files of 1, 2 and 5 bytes; the 5-byte a.txt lets the test read a known size from the
        // listing.
        home = Files.createDirectories(dir.resolve("home")).toFile();
        Files.createDirectories(home.toPath().resolve("docs"));
        Files.write(home.toPath().resolve("docs/inner.txt"), new byte[1]);
        Files.write(home.toPath().resolve("b.txt"), new byte[2]);
        Files.write(home.toPath().resolve("a.txt"), new byte[5]);
        server = new FtpTestServer(home, null, false, null);
        // Swing components are created on the event thread; the test thread reads the fields set
        // here once invokeAndWait has returned.
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            controller = new FtpAppletController();
            controller.setContainer(frame);
            controller.setAllowDelete(true);
            controller.setAllowRename(true);
            controller.setAllowMakeDirectory(true);
            controller.setAllowChangeDirectory(true);
            browser = new RemoteBrowserPanel(controller, null);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        controller.disconnect();
        server.close();
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void openSite(String password) throws Exception {
        File sites = dir.resolve("sites.properties").toFile();
        SiteProfileStore store = new SiteProfileStore(sites);
        store.update(server.site("ftp", password));
        store.save();
        controller.loadSettings(sites, false);
    }

    private List<String> names() {
        // Skips the first row, which comes before the folder's entries; with docs, a.txt and b.txt
        // listed, a.txt is row 2, the row the size check reads.
        return browser.getRows().stream().skip(1).map(FileEntry::getName).collect(Collectors.toList());
    }

    private void select(String name) throws Exception {
        // The index is taken from the full row list, first row included, so it matches the table's
        // row numbers; a missing name gives -1, and the selection call then fails.
        int row = browser.getRows().stream().map(FileEntry::getName).collect(Collectors.toList()).indexOf(name);
        SwingUtilities.invokeAndWait(() -> browser.table.setRowSelectionInterval(row, row));
    }

    /** Waits for the browser's modal question, types the answer (if any) and presses its first button. */
    private static void answer(String text) throws Exception {
        await(() -> showingDialog() != null);
        SwingUtilities.invokeAndWait(() -> {
            JDialog dialog = showingDialog();
            // The first text field and the first button found depth-first are used, so the
            // dialog's confirming button must come first.
            if (text != null) find(dialog, JTextField.class).setText(text);
            find(dialog, JButton.class).doClick();
        });
    }

    private static JDialog showingDialog() {
        // Only a showing modal JDialog counts, so non-modal windows are ignored.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog d && d.isShowing() && d.isModal()) return d;
        return null;
    }

    private static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof Container k ? find(k, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for up to 10 seconds; the condition is read on the event thread, where
        // the rows change, and a one-element array carries the result out of the lambda.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean[] met = new boolean[1];
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    void listsTheSiteAfterConnectingAndDeletesRenamesMakesFoldersAndOpensThem() throws Exception {
        openSite(FtpTestServer.PASSWORD);
        assertTrue(controller.reconnect());
        // Folders come before files, then names in order, which gives docs, a.txt, b.txt.
        await(() -> names().equals(List.of("docs", "a.txt", "b.txt")));
        assertEquals("/", controller.getPathField().getText());
        assertEquals(Long.valueOf(5), browser.getRows().get(2).getFileSize());

        select("a.txt");
        // invokeLater and not invokeAndWait: the delete opens a modal confirmation that blocks the
        // event call until it is answered, so answer has to run from this thread first.
        SwingUtilities.invokeLater(() -> controller.deleteSelected(true));
        answer(null);
        await(() -> names().equals(List.of("docs", "b.txt")));
        assertFalse(new File(home, "a.txt").exists());

        select("b.txt");
        SwingUtilities.invokeLater(() -> controller.renameSelected(true));
        answer("c.txt");
        await(() -> names().equals(List.of("docs", "c.txt")));
        assertTrue(new File(home, "c.txt").isFile());

        SwingUtilities.invokeLater(() -> controller.makeDirectory(true));
        answer("made");
        // The new folder sorts with docs, ahead of the file c.txt.
        await(() -> names().equals(List.of("docs", "made", "c.txt")));
        assertTrue(new File(home, "made").isDirectory());

        select("docs");
        // Opening a folder asks nothing, so invokeAndWait is enough; the listing then holds only
        // inner.txt and the path field reads /docs.
        SwingUtilities.invokeAndWait(() -> controller.openSelected(true));
        await(() -> names().equals(List.of("inner.txt")));
        assertEquals("/docs", controller.getPathField().getText());
        SwingUtilities.invokeAndWait(() -> controller.goUp(true));
        await(() -> names().equals(List.of("docs", "made", "c.txt")));
    }

    @Test
    void refusedLoginLeavesTheBrowserEmpty() throws Exception {
        openSite("wrong");
        assertFalse(controller.reconnect());
        // With the login refused there is no connection to list, so after a refresh the panel has
        // no rows at all, not even the leading one.
        SwingUtilities.invokeAndWait(() -> controller.refresh(true));
        assertTrue(browser.getRows().isEmpty());
    }
}
