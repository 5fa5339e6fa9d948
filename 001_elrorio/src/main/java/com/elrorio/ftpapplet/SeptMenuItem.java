/*
 * A popup item fixed to the remote side when it is built; activating it asks the controller to
 * select every entry there.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Select all entries of the remote folder. */
public class SeptMenuItem extends PopupMenuItem {
    public SeptMenuItem(ContextMenu menu, FtpAppletController controller, String text) {
        super(menu, controller, text, true);
    }

    @Override
    public void activate() {
        controller.selectAll(remote);
    }
}
