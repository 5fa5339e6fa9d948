/*
 * A popup item that registers its context menu, not itself, as its action listener. Its activate
 * method calls the controller's openSelected with false. It keeps the controller only for that
 * call.
 */
package com.elrorio.ftpapplet.menu;

import com.elrorio.ftpapplet.Actionable;
import com.elrorio.ftpapplet.ContextMenu;
import com.elrorio.ftpapplet.FtpAppletController;

import javax.swing.JMenuItem;

/** The local file popup's item: open the selected folder or file. */
public class OctMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;

    public OctMenuItem(ContextMenu menu, FtpAppletController controller, String text) {
        super(text);
        this.controller = controller;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.openSelected(false);
    }
}
