/*
 * Attached to the password field, it shares ConfirmListener.confirm with the OK button, so Enter
 * and OK store the password and close the dialog in the same way.
 */
package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the password field confirms the password dialog. */
class EnterKeyListener2 extends KeyAdapter {
    private final PasswordDialog dialog;

    EnterKeyListener2(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Other keys are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) ConfirmListener.confirm(dialog);
    }
}
