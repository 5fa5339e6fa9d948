package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** The file popup's item: Rename the selected entry. */
public class SecondaryMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;
    private final boolean remote;

    public SecondaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(text);
        this.controller = controller;
        this.remote = remote;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.renameSelected(remote);
    }
}
