/*
 * Popup item that asks the controller to create a new folder on its own side.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Make a new folder. */
public class QuinaryMenuItem extends PopupMenuItem {
    public QuinaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(menu, controller, text, remote);
    }

    @Override
    public void activate() {
        controller.makeDirectory(remote);
    }
}
