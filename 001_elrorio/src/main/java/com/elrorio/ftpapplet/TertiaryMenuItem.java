/*
 * A popup item for one side of the window; activating it asks the controller to delete that side's
 * selected entries.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Delete the selected entries. */
public class TertiaryMenuItem extends PopupMenuItem {
    public TertiaryMenuItem(ContextMenu menu, FtpAppletController controller, String text, boolean remote) {
        super(menu, controller, text, remote);
    }

    @Override
    public void activate() {
        controller.deleteSelected(remote);
    }
}
