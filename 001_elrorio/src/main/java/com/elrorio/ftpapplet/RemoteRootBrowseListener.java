/*
 * Opens a new folder-only file chooser over the owner's dialog window and writes the absolute path
 * of the chosen folder into the remote root field. Cancelling leaves the field as it was.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/** The button beside the root folder field: picks the folder. */
class RemoteRootBrowseListener implements ActionListener {
    private final SiteSettingsPanel panel;

    RemoteRootBrowseListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Limits the choice to folders, because the field names a root folder.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(SiteSettingsPanel.getOwner(panel).getDialogOwner()) == JFileChooser.APPROVE_OPTION)
            SiteSettingsPanel.getRemoteRootField(panel).setText(chooser.getSelectedFile().getAbsolutePath());
    }
}
