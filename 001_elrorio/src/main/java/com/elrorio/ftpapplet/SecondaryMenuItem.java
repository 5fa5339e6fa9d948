/*
 * A popup item bound to one side of the window; activating it asks the controller to rename that
 * side's selected entry.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Rename the selected entry. */
public class SecondaryMenuItem extends PopupMenuItem {
    public SecondaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(menu, controller, text, remote);
    }

    @Override
    public void activate() {
        controller.renameSelected(remote);
    }
}
