/*
 * Base for popup items, which keeps the controller and the side (remote true for the remote list)
 * that the subclasses' activate uses. The popup menu is registered as the click listener.
 */
package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** An item of the file popup: the popup hears its click and has it act through the controller on one side's files. */
public abstract class PopupMenuItem extends JMenuItem implements Actionable {
    /**
     * Shared with subclasses; their activate calls it.
     */
    protected final FtpAppletController controller;
    /**
     * Passed to the controller so one item class works for either browser.
     */
    protected final boolean remote;

    protected PopupMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(text);
        this.controller = controller;
        this.remote = remote;
        addActionListener(menu);
    }
}
