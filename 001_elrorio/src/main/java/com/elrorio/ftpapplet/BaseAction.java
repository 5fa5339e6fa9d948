/*
 * Base for menu items that need the client. The listener is attached at construction and app is
 * kept for subclasses, so a subclass only writes activate.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/** A menu item bound to the client; its listener hands the event back to {@link Actionable#activate()}. */
public abstract class BaseAction extends JMenuItem implements Actionable {
    protected final FtpApplet app;

    protected BaseAction(ActionListener listener, FtpApplet app, String text) {
        super(text);
        this.app = app;
        addActionListener(listener);
    }
}
