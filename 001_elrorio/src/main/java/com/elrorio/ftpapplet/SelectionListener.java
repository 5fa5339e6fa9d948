package com.elrorio.ftpapplet;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Hands a selection in the site tree to the site settings panel, which shows the chosen site.
 */
class SelectionListener implements TreeSelectionListener {
    private final SiteSettingsPanel panel;

    SelectionListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(TreeSelectionEvent e) {
        SiteSettingsPanel.dispatchTreeSelection(panel, e);
    }
}
