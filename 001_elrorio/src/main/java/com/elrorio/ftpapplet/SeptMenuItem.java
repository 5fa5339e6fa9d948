package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** The file popup's item: Select all entries of the remote folder. */
public class SeptMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;

    public SeptMenuItem(ContextMenu menu, FtpAppletController controller, String text) {
        super(text);
        this.controller = controller;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.selectAll(true);
    }
}
