/*
 * A popup item fixed to the local side when it is built; activating it asks the controller to
 * select every entry there.
 */
package com.elrorio.ftpapplet;

/** The file popup's item: Select all entries of the local folder. */
public class SextMenuItem extends PopupMenuItem {
    public SextMenuItem(ContextMenu menu, FtpAppletController controller, String text) {
        super(menu, controller, text, false);
    }

    @Override
    public void activate() {
        controller.selectAll(remote);
    }
}
