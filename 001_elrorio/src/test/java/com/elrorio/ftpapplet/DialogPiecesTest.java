/*
 * Checks two Swing pieces of the applet: how the message dialog is laid out and closed, and when
 * the image button fires its action listeners.
 */
package com.elrorio.ftpapplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DialogPiecesTest {
    @Test
    void messageDialogShowsMessageAboveItsButtonAndClosesOnClick() throws Exception {
        // The dialog is built and inspected on the event dispatch thread. A failed assertion there
        // comes back as an InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(() -> {
            MessageDialog dialog = new MessageDialog(new FtpAppletController(), null, "Title", "Hello there");
            JLabel label = null;
            InputField button = null;
            // Picks out the label and the button among the content pane's children by their type.
            for (Component c : dialog.getContentPane().getComponents()) {
                if (c instanceof JLabel l) label = l;
                if (c instanceof InputField f) button = f;
            }
            assertEquals("Hello there", label.getText());
            assertTrue(label.getY() + label.getHeight() <= button.getY());
            // Equal x and y means the label sits the same distance from the left edge as from the
            // top.
            assertEquals(label.getX(), label.getY());
            // The pane must be at least 22 pixels wider than the label needs.
            assertTrue(dialog.getContentPane().getPreferredSize().width >= label.getPreferredSize().width + 22);
            button.doClick();
            // A disposed dialog is no longer displayable.
            assertFalse(dialog.isDisplayable());
        });
    }

    @Test
    void imageButtonFiresOnlyWhenReleasedOverItWhileEnabled() throws Exception {
        ImageIcon icon = new ImageIcon(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB));
        ImageButton button = new ImageButton(icon, icon);
        button.setSize(button.getPreferredSize());
        AtomicInteger fired = new AtomicInteger();
        button.addActionListener(e -> fired.incrementAndGet());

        // A press and release at (5,5) fires once. A release at x 50, past the 20-pixel icon, must
        // not fire, and neither may a click while disabled, so the count stays at 1.
        click(button, 5, 5, 5, 5);
        assertEquals(1, fired.get());
        click(button, 5, 5, 50, 5);
        assertEquals(1, fired.get());
        button.setEnabled(false);
        click(button, 5, 5, 5, 5);
        assertEquals(1, fired.get());
    }

    private static void click(ImageButton b, int x, int y, int releaseX, int releaseY) {
        long t = System.currentTimeMillis();
        // dispatchEvent hands each event to the button on the calling thread, so the count can be
        // checked right after the call.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, t, 0, releaseX, releaseY, 1, false,
                MouseEvent.BUTTON1));
    }
}
