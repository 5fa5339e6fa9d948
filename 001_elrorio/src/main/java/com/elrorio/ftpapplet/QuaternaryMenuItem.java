package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** The file popup's item: Refresh the folder. */
public class QuaternaryMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;
    private final boolean remote;

    public QuaternaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(text);
        this.controller = controller;
        this.remote = remote;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.refresh(remote);
    }
}
