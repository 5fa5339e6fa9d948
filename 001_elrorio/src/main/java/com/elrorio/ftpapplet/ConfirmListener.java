/*
 * The OK button and the Enter key both go through confirm, which marks the dialog confirmed,
 * stores the field's characters as a String password and closes the dialog.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The password dialog's OK button: keeps the password entered and closes the dialog. */
class ConfirmListener implements ActionListener {
    private final PasswordDialog dialog;

    ConfirmListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        confirm(dialog);
    }

    static void confirm(PasswordDialog dialog) {
        PasswordDialog.setConfirmed(dialog, true);
        // The password is read before dispose, while the field still holds the typed characters.
        PasswordDialog.setPassword(dialog, new String(PasswordDialog.getPasswordField(dialog).getPassword()));
        dialog.dispose();
    }
}
