/*
 * Serves the anonymous check box of a SiteSettingsPanel. On every click it fetches the box and the
 * password field again through the panel's static accessors.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/** An anonymous login needs no password: the box empties and locks the password field, unticking it frees the field. */
class AnonymousToggleListener implements ActionListener {
    private final SiteSettingsPanel panel;

    AnonymousToggleListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean anonymous = SiteSettingsPanel.getAnonymousCheck(panel).isSelected();
        JPasswordField password = SiteSettingsPanel.getPasswordField(panel);
        password.setEnabled(!anonymous);
        // Only ticking the box clears the text. Unticking makes the field editable again but
        // leaves it empty, so the earlier password does not come back.
        if (anonymous) password.setText("");
    }
}
