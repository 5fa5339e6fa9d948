package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** The file popup's item: Make a new folder. */
public class QuinaryMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;
    private final boolean remote;

    public QuinaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(text);
        this.controller = controller;
        this.remote = remote;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.makeDirectory(remote);
    }
}
