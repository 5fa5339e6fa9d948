/*
 * Sets the dialog's confirmed flag to false and its password to null before dispose. A caller
 * reading the dialog after it closes therefore sees a cancel, whatever was typed.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's Cancel button: closes the dialog without a password. */
class CancelListener implements ActionListener {
    private final PasswordDialog dialog;

    CancelListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PasswordDialog.setConfirmed(dialog, false);
        PasswordDialog.setPassword(dialog, null);
        dialog.dispose();
    }
}
