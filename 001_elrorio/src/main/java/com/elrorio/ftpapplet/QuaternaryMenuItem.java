/*
 * Popup item that reloads the listing of its own side through controller.refresh.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Refresh the folder. */
public class QuaternaryMenuItem extends PopupMenuItem {
    public QuaternaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(menu, controller, text, remote);
    }

    @Override
    public void activate() {
        controller.refresh(remote);
    }
}
