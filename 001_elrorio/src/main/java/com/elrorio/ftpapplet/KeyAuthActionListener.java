/*
 * Handles three kinds of source on the key login settings. The certificate and key browse buttons
 * each open their own file chooser and write the chosen path into the matching field. Any other
 * source is taken as the key login box, whose state enables or disables the whole group of key and
 * certificate controls.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/** The key login options: the box frees the key and certificate fields, the two buttons pick the certificate and the key file. */
class KeyAuthActionListener implements ActionListener {
    private final SiteSettingsPanel panel;

    KeyAuthActionListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The sources are matched by identity, so the two browse buttons must be checked before
        // the fallback, which casts the source.
        if (source == SiteSettingsPanel.getCertBrowseButton(panel)) {
            choose(SiteSettingsPanel.getCertChooser(panel), SiteSettingsPanel.getCertField(panel));
        } else if (source == SiteSettingsPanel.getKeyBrowseButton(panel)) {
            choose(SiteSettingsPanel.getKeyChooser(panel), SiteSettingsPanel.getKeyPathField(panel));
        } else {
            // The box's selected state controls eleven controls at once, including the certificate
            // browse button and the SSH key box, so they are always enabled and disabled together.
            boolean on = ((AbstractButton) source).isSelected();
            SiteSettingsPanel.getKeyFileLabel(panel).setEnabled(on);
            SiteSettingsPanel.getKeyFileField(panel).setEnabled(on);
            SiteSettingsPanel.getCertLabel(panel).setEnabled(on);
            SiteSettingsPanel.getCertField(panel).setEnabled(on);
            SiteSettingsPanel.getCertBrowseButton(panel).setEnabled(on);
            SiteSettingsPanel.getCertPasswordLabel(panel).setEnabled(on);
            SiteSettingsPanel.getCertPasswordField(panel).setEnabled(on);
            SiteSettingsPanel.getKeyPathLabel(panel).setEnabled(on);
            SiteSettingsPanel.getKeyPathField(panel).setEnabled(on);
            SiteSettingsPanel.getKeyBrowseButton(panel).setEnabled(on);
            SiteSettingsPanel.getUseSshKeyCheck(panel).setEnabled(on);
        }
    }

    /**
     * The field changes only when the user approves a file. On cancel, the earlier text stays. The
     * chooser comes from the panel, so it keeps its last folder.
     */
    private void choose(JFileChooser chooser, JTextField field) {
        if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
            field.setText(chooser.getSelectedFile().getAbsolutePath());
    }
}
