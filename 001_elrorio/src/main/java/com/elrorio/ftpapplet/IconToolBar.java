/*
 * Non-floating tool bar whose four buttons run up, refresh, new-folder and delete commands on the
 * controller for one side, chosen by remote. Clicks go to the window listener, and each button's
 * command lambda, run from activate, does the work.
 */
package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/** A browser's tool bar: up, refresh, new folder and delete. Its buttons hand their clicks to the window. */
public class IconToolBar extends JToolBar {
    private static final int DEFAULT_ICON_SIZE = 16;

    public IconToolBar(FtpAppletController controller, ActionListener window, boolean remote) {
        this(controller, window, DEFAULT_ICON_SIZE, remote);
    }

    public IconToolBar(FtpAppletController controller, ActionListener window, int iconSize, boolean remote) {
        setFloatable(false);
        // Takes the colour from the controller so the bar matches the rest of the window.
        setBackground(controller.getBackgroundColor());
        add(new ToolButton(window, controller.getLocalizedString("Up"), iconSize, () -> controller.goUp(remote)));
        add(new ToolButton(window, controller.getLocalizedString("Refresh"), iconSize, () -> controller.refresh(remote)));
        add(new ToolButton(window, controller.getLocalizedString("New folder"), iconSize,
                () -> controller.makeDirectory(remote)));
        add(new ToolButton(window, controller.getLocalizedString("Delete"), iconSize,
                () -> controller.deleteSelected(remote)));
    }

    private static class ToolButton extends JButton implements Actionable {
        /**
         * The controller call bound to one side when the bar is built.
         */
        private final Runnable command;

        ToolButton(ActionListener window, String text, int iconSize, Runnable command) {
            super(text);
            this.command = command;
            // The font grows with iconSize but is never below 9 points. For example, 16 gives 9.6,
            // and 12 gives 7.2, which is raised to 9.
            setFont(getFont().deriveFont(Font.PLAIN, Math.max(9f, iconSize * 0.6f)));
            // Only the height is fixed, to iconSize + 8 (24 for the default size of 16), and the
            // width keeps the preferred width of the text.
            setPreferredSize(new Dimension(getPreferredSize().width, iconSize + 8));
            addActionListener(window);
        }

        @Override
        public void activate() {
            command.run();
        }
    }
}
