/*
 * Handles the local folder settings. The browse button picks a folder, and every other source is
 * taken as the box that enables or disables the folder and local password controls.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

/** The local folder options: the box frees the folder and password fields, the button picks the folder. */
class OptionsActionListener implements ActionListener {
    private final SiteSettingsPanel panel;

    OptionsActionListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == SiteSettingsPanel.getLocalDirBrowseButton(panel)) {
            JFileChooser chooser = SiteSettingsPanel.getLocalDirChooser(panel);
            // Set on every click, so the shared chooser is limited to folders even if other code
            // changed its mode.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
                SiteSettingsPanel.getLocalDirField(panel).setText(chooser.getSelectedFile().getAbsolutePath());
            // This return keeps a browse click out of the toggle code below, which would otherwise
            // set the five controls from the browse button's selected state.
            return;
        }
        // The source must be an AbstractButton, and its selected state enables all five controls
        // together.
        boolean on = ((AbstractButton) e.getSource()).isSelected();
        SiteSettingsPanel.getLocalDirLabel(panel).setEnabled(on);
        SiteSettingsPanel.getLocalDirField(panel).setEnabled(on);
        SiteSettingsPanel.getLocalDirBrowseButton(panel).setEnabled(on);
        SiteSettingsPanel.getLocalPasswordLabel(panel).setEnabled(on);
        SiteSettingsPanel.getLocalPasswordField(panel).setEnabled(on);
    }
}
