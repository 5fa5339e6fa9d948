/*
 * Popup item that queues the selected files of its own side, using the remote flag given when it
 * was built.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Transfer: uploads the selected local files, downloads the selected remote ones. */
public class PrimaryMenuItem extends PopupMenuItem {
    public PrimaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(menu, controller, text, remote);
    }

    @Override
    public void activate() {
        controller.transferSelected(remote);
    }
}
