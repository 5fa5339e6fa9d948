/*
 * Keeps the idle field and idle spinner enabled only while the box that fires the event is ticked.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The keep-alive box frees or locks the keep-alive commands and their interval. */
class IdleToggleListener implements ActionListener {
    private final SiteSettingsPanel panel;

    IdleToggleListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source must be a button, such as a check box, because its own selected state
        // decides the outcome.
        boolean on = ((AbstractButton) e.getSource()).isSelected();
        SiteSettingsPanel.getIdleField(panel).setEnabled(on);
        SiteSettingsPanel.getIdleSpinner(panel).setEnabled(on);
    }
}
