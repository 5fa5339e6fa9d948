/*
 * Opens a new file chooser over the owner's dialog window and writes the absolute path of the
 * chosen file into the proxy address field.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/** The button beside the proxy address: picks the file the address names. */
class ProxyBrowseListener implements ActionListener {
    private final SiteSettingsPanel panel;

    ProxyBrowseListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new chooser each time, so it does not remember the last folder.
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(SiteSettingsPanel.getOwner(panel).getDialogOwner()) == JFileChooser.APPROVE_OPTION)
            SiteSettingsPanel.getProxyAddressField(panel).setText(chooser.getSelectedFile().getAbsolutePath());
    }
}
