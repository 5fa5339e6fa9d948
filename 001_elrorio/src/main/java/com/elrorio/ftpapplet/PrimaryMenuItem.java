package com.elrorio.ftpapplet;

import javax.swing.JMenuItem;

/** The file popup's item: Transfer: uploads the selected local files, downloads the selected remote ones. */
public class PrimaryMenuItem extends JMenuItem implements Actionable {
    private final FtpAppletController controller;
    private final boolean remote;

    public PrimaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(text);
        this.controller = controller;
        this.remote = remote;
        addActionListener(menu);
    }

    @Override
    public void activate() {
        controller.transferSelected(remote);
    }
}
