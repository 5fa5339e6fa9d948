/*
 * Help menu item that shows a translated message box explaining the two file lists and how to
 * queue transfers. A click goes only to the menuBar listener, and the box itself is shown from
 * activate.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Help menu: how the window is used. */
public class HelpContentsMenuItem extends JMenuItem implements Actionable {
    /**
     * Supplies the root container that owns the message box and the translation of its text.
     */
    private final AppletResources resources;

    public HelpContentsMenuItem(ActionListener menuBar, AppletResources resources, String text) {
        super(text);
        this.resources = resources;
        addActionListener(menuBar);
    }

    @Override
    public void activate() {
        // The item's own text serves as the box's title, so the title matches the menu entry.
        JOptionPane.showMessageDialog(resources.getRootContainer(), resources.translate(
                "The left side lists local folders, the right side the connected site.\n"
                + "Select files and use the popup menu or the buttons below to queue transfers."),
                getText(), JOptionPane.INFORMATION_MESSAGE);
    }
}
