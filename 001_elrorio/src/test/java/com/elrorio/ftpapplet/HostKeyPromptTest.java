/*
 * Drives HostKeyPrompt.verify the way a transport would, on a background thread, while the test
 * thread finds the shown HostKeyDialog, checks its text, and then clicks a button or closes the
 * window. verifyInBackground turns the blocking verify call into a CompletableFuture, so the test
 * can answer the dialog first and then wait with a timeout. answer and waitForWindow poll the AWT
 * window list. The tests cover storing an accepted key in the site profile, accepting once without
 * saving, and refusing on Reject or on a closed window.
 */
package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.inet.ssh.util.HostKeyVerifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** HostKeyPrompt asks through its dialog, as the SFTP transport calls it for a server's key. */
class HostKeyPromptTest {
    /**
     * Fixed key bytes passed to verify as the server's key; the dialog must show a colon-separated
     * hex fingerprint of them.
     */
    private static final byte[] KEY = {0, 0, 0, 7, 's', 's', 'h', '-', 'r', 's', 'a', 1, 2, 3};

    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() throws Exception {
        // Disposing every window after each test keeps a leftover dialog from satisfying the next
        // test's wait; it runs on the event thread like all Swing work here.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    void keySavedAndAcceptedIsTrustedNextTimeAndFoundByName() throws Exception {
        File file = dir.resolve("sites.properties").toFile();
        FtpAppletController controller = new FtpAppletController();
        // Loading from a file that does not exist yet still gives the controller a settings file
        // to save into; the next test shows nothing is written unless the key is saved.
        controller.loadSettings(file, false);
        ConnectionInfo site = new ConnectionInfo();
        site.setName("example");
        HostKeyPrompt prompt = new HostKeyPrompt(controller, site);

        CompletableFuture<Void> verified = verifyInBackground(prompt);
        // A null host skips the host text check; the button label must match exactly.
        answer(null, "Save and accept");
        verified.get(10, TimeUnit.SECONDS);

        FtpAppletController next = new FtpAppletController();
        // A second controller with an empty SiteConfig reads the file afresh, so any fingerprint
        // it finds can only come from the save.
        next.setSiteConfig(new SiteConfig(new Hashtable<>()));
        next.loadSettings(file, false);
        ConnectionInfo known = next.getSiteConfig().getSiteLookup().findSite("example");
        assertNotNull(known.getFingerprint());
        // the stored key of the open site needs no answer: verify returns without a dialog
        verifyInBackground(new HostKeyPrompt(next, known)).get(5, TimeUnit.SECONDS);
    }

    @Test
    void keyAcceptedOnceIsNotStored() throws Exception {
        FtpAppletController controller = new FtpAppletController();
        controller.loadSettings(dir.resolve("sites.properties").toFile(), false);
        ConnectionInfo site = new ConnectionInfo();
        site.setName("example");

        CompletableFuture<Void> verified = verifyInBackground(new HostKeyPrompt(controller, site));
        answer(null, "Accept once");
        verified.get(10, TimeUnit.SECONDS);
        // Accept once leaves the profile's fingerprint unset and never creates the settings file.
        assertEquals(null, site.getFingerprint());
        assertEquals(false, dir.resolve("sites.properties").toFile().exists());
    }

    @Test
    void rejectedOrClosedDialogRefusesTheKeyAndAbortsTheConnection() throws Exception {
        // null stands for closing the window instead of pressing a button; both answers must end
        // like Reject.
        for (String answer : new String[] {"Reject", null}) {
            FtpAppletController controller = new FtpAppletController();
            CompletableFuture<Void> verified = verifyInBackground(new HostKeyPrompt(controller, new ConnectionInfo()));
            answer(InetAddress.getLoopbackAddress().getHostAddress(), answer);
            // get wraps the failure in an ExecutionException, so the verifier's exception is found
            // as its cause.
            Exception e = assertThrows(Exception.class, () -> verified.get(10, TimeUnit.SECONDS));
            assertTrue(e.getCause() instanceof HostKeyVerifier.VerificationException);
            // After a refusal the prompt shows a MessageDialog with this title; windows are
            // disposed before the next round so waitForWindow cannot find the old dialog.
            assertTrue(waitForWindow(MessageDialog.class).getTitle().equals("Connection aborted"));
            closeWindows();
        }
    }

    /**
     * verify blocks until the dialog is answered, so it runs on its own thread; any Throwable,
     * assertion errors included, completes the future exceptionally for the caller's get to
     * rethrow.
     */
    private static CompletableFuture<Void> verifyInBackground(HostKeyPrompt prompt) {
        CompletableFuture<Void> result = new CompletableFuture<>();
        new Thread(() -> {
            try {
                prompt.verify(InetAddress.getLoopbackAddress(), KEY);
                result.complete(null);
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        }).start();
        return result;
    }

    /** Waits for the host key dialog, checks what it shows, then presses the button (or closes the window for null). */
    private static void answer(String expectedHost, String button) throws Exception {
        HostKeyDialog shown = waitForWindow(HostKeyDialog.class);
        // Reading component text and clicking both happen on the event thread through
        // invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            String text = texts(shown.getContentPane());
            if (expectedHost != null) assertTrue(text.contains(expectedHost), text);
            // The pattern needs sixteen two-digit lowercase hex groups joined by colons; (?s) lets
            // .* span the newlines that texts puts between components.
            assertTrue(text.matches("(?s).*([0-9a-f]{2}:){15}[0-9a-f]{2}.*"), text);
            if (button == null) {
                // WINDOW_CLOSING acts as the user closing the dialog, so the dialog's own close
                // handling runs.
                shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
                return;
            }
            find(shown.getContentPane(), button).doClick();
        });
    }

    private static <T extends java.awt.Dialog> T waitForWindow(Class<T> type) throws InterruptedException {
        // Polls every 50 ms for up to 10 seconds, because the verify thread opens the dialog at an
        // unknown moment; only a showing window counts, so disposed ones are ignored.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Collects label and text-component text depth-first, one item per line; a JLabel is also a
     * Container, so its children are searched as well.
     */
    private static String texts(Container c) {
        StringBuilder all = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JLabel l) all.append(l.getText()).append('\n');
            if (child instanceof javax.swing.text.JTextComponent t) all.append(t.getText()).append('\n');
            if (child instanceof Container k) all.append(texts(k));
        }
        return all.toString();
    }

    /**
     * Depth-first search for the first button whose label equals the text exactly; it returns null
     * when none matches, and the caller's doClick then throws.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton b && text.equals(b.getText())) return b;
            if (child instanceof Container k) {
                AbstractButton b = find(k, text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
